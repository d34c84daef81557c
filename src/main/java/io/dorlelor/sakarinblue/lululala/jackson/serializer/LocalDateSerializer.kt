/*
 * Writes a LocalDate as a JSON string of a four-digit year, two-digit month and two-digit day
 * joined by hyphens, with no time or zone added.
 */
package io.dorlelor.sakarinblue.lululala.jackson.serializer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateSerializer: JsonSerializer<LocalDate>(){
    override fun serialize(localDate: LocalDate, jsonGenerator: JsonGenerator, serializerProvider: SerializerProvider) {
        // A new formatter is built from the fixed pattern on every call.
        jsonGenerator.writeString(
            DateTimeFormatter.ofPattern("yyyy-MM-dd").format(localDate)
        )
    }
}
