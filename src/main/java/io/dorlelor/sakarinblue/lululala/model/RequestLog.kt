/*
 * Holds request details as strings; only the metadata and controller arguments cannot be null.
 */
package io.dorlelor.sakarinblue.lululala.model

data class RequestLog(
    val requestMetaData: String,
    val uri: String?,
    val httpMethod: String?,
    val queryString: String?,
    val controllerMethodArgs: String,
    val requestHeader: String?
) {
}
