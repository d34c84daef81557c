/*
 * Stores an exception's nullable message and its stack frames as plain strings.
 */
package io.dorlelor.sakarinblue.lululala.model

class ExceptionLog(val message: String?, val stackTrace: List<String>) {
    constructor(e: Exception) : this(e.message, e.stackTrace.map(StackTraceElement::toString))
    /**
     * Throwables that are not Exceptions, such as errors, are accepted here too.
     */
    constructor(e: Throwable) : this(e.message, e.stackTrace.map(StackTraceElement::toString))
}
