/*
 * Writes a LocalDateTime as a JSON string with milliseconds and a zone offset, after DatetimeUtil
 * turns it into a ZonedDateTime. The pattern matches the java.util.Date format that
 * ApiLoggingAspect sets.
 */
package io.dorlelor.sakarinblue.lululala.jackson.serializer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import io.dorlelor.sakarinblue.lululala.util.DatetimeUtil
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeSerializer: JsonSerializer<LocalDateTime>(){
    override fun serialize(localDateTime: LocalDateTime, jsonGenerator: JsonGenerator, serializerProvider: SerializerProvider){
        // XXX prints the offset in +09:00 style, or Z when the offset is zero. SSS keeps only
        // milliseconds and drops finer nanoseconds.
        jsonGenerator.writeString(
            DatetimeUtil.toZonedDateTime(localDateTime)
                .format(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                )
        )
    }


}
