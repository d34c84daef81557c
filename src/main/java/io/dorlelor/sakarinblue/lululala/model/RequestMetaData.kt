/*
 * Turns a servlet request into plain, comparable values. The secondary constructor reads each
 * request getter once. It converts enums, locales, the URL buffer and the principal to text, so
 * the data class keeps no reference to the request.
 */
package io.dorlelor.sakarinblue.lululala.model

import java.util.Collections
import javax.servlet.http.HttpServletRequest

/**
 * All fields are nullable, so a getter returning null is stored as null; equals, hashCode,
 * toString and copy cover every field.
 */
data class RequestMetaData(
    val authType: String?,
    val characterEncoding: String?,
    val contentLengthLong: Long?,
    val contentType: String?,
    val contextPath: String?,
    val dispatcherTypeString: String?,
    val localAddr: String?,
    val localName: String?,
    val localPort: Int?,
    val locale: String?,
    val locales: String?,
    val method: String?,
    val pathInfo: String?,
    val pathTranslated: String?,
    val protocol: String?,
    val queryString: String?,
    val remoteAddr: String?,
    val remoteHost: String?,
    val remotePort: Int?,
    val remoteUser: String?,
    val requestURI: String?,
    val requestURL: String?,
    val requestedSessionId: String?,
    val scheme: String?,
    val serverName: String?,
    val serverPort: Int?,
    val servletPath: String?,
    val userPrincipalName: String?,
) {
    /**
     * Arguments are positional: adding or reordering a field means editing this list in the same
     * order, and swapped String arguments still compile. Locales are joined with ", ", so en_US
     * then ko_KR gives "en_US, ko_KR".
     */
    constructor(request: HttpServletRequest) :
            this(
                request.authType,
                request.characterEncoding,
                request.contentLengthLong,
                request.contentType,
                request.contextPath,
                request.dispatcherType?.name,
                request.localAddr,
                request.localName,
                request.localPort,
                request.locale?.toString(),
                request.locales?.let { Collections.list(it).joinToString { locale -> locale.toString() } },
                request.method,
                request.pathInfo,
                request.pathTranslated,
                request.protocol,
                request.queryString,
                request.remoteAddr,
                request.remoteHost,
                request.remotePort,
                request.remoteUser,
                request.requestURI,
                request.requestURL?.toString(),
                request.requestedSessionId,
                request.scheme,
                request.serverName,
                request.serverPort,
                request.servletPath,
                request.userPrincipal?.name,
            )
}
