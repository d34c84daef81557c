/*
 * Wraps one response body string in an immutable, single-field holder.
 */
package io.dorlelor.sakarinblue.lululala.model

class ResponseLog(val responseBody: String)
