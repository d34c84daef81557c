/*
 * Holds an amount in a ChronoUnit, comparing and mixed-unit adding through Duration milliseconds,
 * with a Korean hours-minutes-seconds text fixed at construction.
 */
package io.dorlelor.sakarinblue.lululala.model

import java.time.Duration
import java.time.temporal.ChronoUnit

class Time(val time: Long, val unit: ChronoUnit): Comparable<Time> {
    fun toMillis() = Duration.of(time, unit).toMillis()

    fun toSeconds() = Duration.of(time, unit).toSeconds()

    /**
     * Equal units add exactly; otherwise both convert to milliseconds, so 1 SECONDS plus 500
     * MILLIS gives 1500 MILLIS, dropping sub-millisecond parts.
     */
    fun plus(that: Time): Time {
        return if (unit == that.unit) {
            Time(time + that.time, unit)
        } else {
            Time(toMillis() + that.toMillis(), ChronoUnit.MILLIS)
        }
    }

    val readableString: String

    init {
        val milliseconds = (toMillis() % 1000.0) / 1000.0
        // For 3,723,500 ms this gives "1시간 2분 3.5초".
        val minutes = toSeconds() / 60
        val remainSeconds = toSeconds() % 60.0
        val hours = minutes / 60
        val remainMinutes = minutes % 60

        readableString = "${hours}시간 ${remainMinutes}분 ${remainSeconds + milliseconds}초"
    }

    override fun toString(): String {
        return "Time(time=$time, unit=$unit, readableString='$readableString')"
    }

    /**
     * Amounts differing by less than a millisecond compare as equal.
     */
    override fun compareTo(other: Time): Int {
        return this.toMillis().compareTo(other.toMillis())
    }
}
