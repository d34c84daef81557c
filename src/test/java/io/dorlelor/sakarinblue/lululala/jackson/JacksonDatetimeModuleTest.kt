/*
 * Checks the text the datetime module writes for LocalDate, LocalTime and LocalDateTime, using a
 * plain ObjectMapper with only that module registered.
 */
package io.dorlelor.sakarinblue.lululala.jackson

import com.fasterxml.jackson.databind.ObjectMapper
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class JacksonDatetimeModuleTest {
    private val mapper = ObjectMapper().registerModule(JacksonDatetimeModule.datetimeModule())

    @Test
    fun `java time values are written in fixed forms`() {
        val dateTime = LocalDateTime.of(2024, 3, 5, 10, 15, 30, 123_456_789)
        // The expected offset comes from the machine's default zone at that moment, so the check
        // holds in any zone, and nanoseconds 123_456_789 must show as .123.
        val offset = ZoneId.systemDefault().rules.getOffset(dateTime).id
        assertEquals("\"2024-03-05\"", mapper.writeValueAsString(dateTime.toLocalDate()))
        assertEquals("\"10:15:30.123\"", mapper.writeValueAsString(dateTime.toLocalTime()))
        assertEquals("\"2024-03-05T10:15:30.123$offset\"", mapper.writeValueAsString(dateTime))
    }
}
