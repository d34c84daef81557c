/*
 * Checks DatetimeUtil's signed difference and its unsigned Time form, truncated to the unit, on
 * two moments 90 minutes apart.
 */
package io.dorlelor.sakarinblue.lululala.util

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DatetimeUtilTest {
    private val a = LocalDateTime.of(2024, 3, 5, 10, 0)
    private val b = a.plusMinutes(90)

    @Test
    fun `timeDiff is signed`() {
        assertEquals(90, DatetimeUtil.timeDiff(a, b, ChronoUnit.MINUTES))
        assertEquals(-90, DatetimeUtil.timeDiff(b, a, ChronoUnit.MINUTES))
    }

    @Test
    fun `timeDiffAbsToTime drops the sign and truncates to the unit`() {
        // Both orders must give 1 hour, since 90 minutes is truncated rather than rounded and the
        // sign is dropped.
        for ((from, to) in listOf(a to b, b to a)) {
            val time = DatetimeUtil.timeDiffAbsToTime(from, to, ChronoUnit.HOURS)
            assertEquals(1, time.time)
            assertEquals(ChronoUnit.HOURS, time.unit)
        }
    }
}
