/*
 * Writes a LocalTime as a JSON string of 24-hour hours, minutes, seconds and milliseconds, with no
 * offset.
 */
package io.dorlelor.sakarinblue.lululala.jackson.serializer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class LocalTimeSerializer: JsonSerializer<LocalTime>() {
    override fun serialize(localTime: LocalTime, jsonGenerator: JsonGenerator, serializerProvider: SerializerProvider){
        // Finer fractions are cut off, so 09:05:03.007999 becomes 09:05:03.007.
        jsonGenerator.writeString(
            DateTimeFormatter.ofPattern("HH:mm:ss.SSS").format(localTime)
        )
    }
}
