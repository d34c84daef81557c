/*
 * Checks Time's addition, its comparison across units and its readable text.
 */
package io.dorlelor.sakarinblue.lululala.model

import java.time.temporal.ChronoUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TimeTest {
    @Test
    fun `plus keeps a shared unit and adds mixed units in milliseconds`() {
        val same = Time(2, ChronoUnit.SECONDS).plus(Time(3, ChronoUnit.SECONDS))
        assertEquals(5, same.time)
        assertEquals(ChronoUnit.SECONDS, same.unit)
        // 2 s is 2_000 ms and 1_500_000 µs is 1_500 ms, so the mixed sum is 3_500 in MILLIS.
        val mixed = Time(2, ChronoUnit.SECONDS).plus(Time(1_500_000, ChronoUnit.MICROS))
        assertEquals(3_500, mixed.time)
        assertEquals(ChronoUnit.MILLIS, mixed.unit)
    }

    @Test
    fun `compareTo compares across units by milliseconds`() {
        // This compares 60_000 ms with 59_999 ms, and 1 s equals 1_000_000_000 ns exactly.
        assertTrue(Time(1, ChronoUnit.MINUTES) > Time(59_999, ChronoUnit.MILLIS))
        assertEquals(0, Time(1, ChronoUnit.SECONDS).compareTo(Time(1_000_000_000, ChronoUnit.NANOS)))
    }

    @Test
    fun `readableString splits hours, minutes and seconds`() {
        // 3_723_500 ms is 3_723.5 s, which is 1 hour, 2 minutes and 3.5 seconds, written with
        // Korean unit words.
        assertEquals("1시간 2분 3.5초", Time(3_723_500, ChronoUnit.MILLIS).readableString)
    }
}
