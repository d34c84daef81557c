/*
 * Bundles the three java.time serializers into one Jackson module. A mapper that registers it
 * writes LocalDate, LocalTime and LocalDateTime as formatted strings instead of its default
 * representation.
 */
package io.dorlelor.sakarinblue.lululala.jackson

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.module.SimpleModule
import io.dorlelor.sakarinblue.lululala.jackson.serializer.LocalDateSerializer
import io.dorlelor.sakarinblue.lululala.jackson.serializer.LocalDateTimeSerializer
import io.dorlelor.sakarinblue.lululala.jackson.serializer.LocalTimeSerializer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

object JacksonDatetimeModule {
    /**
     * Builds a new module on each call, so each mapper that registers it gets its own instance.
     */
    fun datetimeModule(): Module{
        return SimpleModule()
            .addSerializer(LocalDate::class.java, LocalDateSerializer())
            .addSerializer(LocalTime::class.java, LocalTimeSerializer())
            .addSerializer(LocalDateTime::class.java, LocalDateTimeSerializer())
    }
}
