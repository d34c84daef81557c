/*
 * Measures gaps between local date-times in a chosen unit and attaches the system default zone to
 * them.
 */
package io.dorlelor.sakarinblue.lululala.util

import io.dorlelor.sakarinblue.lululala.model.Time
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.abs

object DatetimeUtil {
    fun timeDiff(a: LocalDateTime, b: LocalDateTime, unit: ChronoUnit): Long {
        // Counts whole units, negative when b precedes a; 90 minutes in HOURS gives 1.
        return unit.between(a, b)
    }

    fun timeDiffAbsToTime(a: LocalDateTime, b: LocalDateTime, unit: ChronoUnit): Time {
        return Time(abs(timeDiff(a, b, unit)), unit)
    }

    fun toZonedDateTime(localDateTime: LocalDateTime): ZonedDateTime {
        return localDateTime.atZone(
            ZoneId.systemDefault()
        )
    }
}
