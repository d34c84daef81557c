/*
 * Records one API call: its success flag, optional request, response and exception parts, and
 * start and end times.
 */
package io.dorlelor.sakarinblue.lululala.model

import java.time.LocalDateTime

class ApiLog(
    val success: Boolean,
    val requestLog: RequestLog?,
    val responseLog: ResponseLog?,
    val exceptionLog: ExceptionLog?,
    val apiStartTime: LocalDateTime,
    val apiEndTime: LocalDateTime,
    val duration: Time
)
