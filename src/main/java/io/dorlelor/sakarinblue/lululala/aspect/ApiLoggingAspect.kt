/*
 * Wraps every method run inside a class whose name ends in Controller and writes one JSON line per
 * call through SLF4J at info level. Before the call it captures the current servlet request as a
 * RequestLog, with sensitive headers masked, request metadata and the serialized arguments. After
 * the call it builds an ApiLog holding either the serialized response or an ExceptionLog, plus the
 * start time, end time and duration. All serialization goes through one shared ObjectMapper that
 * carries the java.time serializers. Failures while capturing the request or the response are
 * caught and become null fields.
 */
package io.dorlelor.sakarinblue.lululala.aspect

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import io.dorlelor.sakarinblue.lululala.jackson.JacksonDatetimeModule
import io.dorlelor.sakarinblue.lululala.model.ApiLog
import io.dorlelor.sakarinblue.lululala.model.ExceptionLog
import io.dorlelor.sakarinblue.lululala.model.RequestLog
import io.dorlelor.sakarinblue.lululala.model.RequestMetaData
import io.dorlelor.sakarinblue.lululala.model.ResponseLog
import io.dorlelor.sakarinblue.lululala.util.DatetimeUtil
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Component
import org.springframework.web.context.request.RequestContextHolder
import org.springframework.web.context.request.ServletRequestAttributes
import org.springframework.web.util.ContentCachingRequestWrapper

@Aspect
@Component
class ApiLoggingAspect {
    private val logger = LoggerFactory.getLogger(ApiLoggingAspect::class.java)
    /**
     * The date format applies to java.util.Date values. With FAIL_ON_EMPTY_BEANS off, objects that
     * have no properties serialize as {} instead of throwing. The module formats LocalDate,
     * LocalTime and LocalDateTime.
     */
    private val mapper = ObjectMapper().setDateFormat(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        .registerModule(JacksonDatetimeModule.datetimeModule())
    /**
     * Headers that carry credentials or session tokens; their values, like the requested
     * session id, are logged as MASK.
     */
    private val maskedHeaders = setOf("authorization", "proxy-authorization", "cookie")
    private val MASK = "****"

    @Around("within(*..*Controller)")
    fun log(pjp: ProceedingJoinPoint): Any?{
        // Taken before the request is captured, so the logged duration includes the time spent
        // building the RequestLog.
        val apiStartTime = LocalDateTime.now()
        // May be null when no servlet request is bound or when capture fails; the controller call
        // still goes ahead.
        val requestLog = logRequest(pjp)
        return try {
            val res = pjp.proceed()
            val apiEndTime = LocalDateTime.now()
            val duration = DatetimeUtil.timeDiffAbsToTime(apiStartTime, apiEndTime, ChronoUnit.MILLIS)
            val apiLog = ApiLog(
                success = true,
                requestLog = requestLog,
                responseLog = logResponse(res),
                exceptionLog = null,
                apiStartTime = apiStartTime,
                apiEndTime = apiEndTime,
                duration = duration
            )
            // A serialization error here is handled by the catch below in the same way as a
            // controller exception.
            val apiLogStr = mapper.writeValueAsString(apiLog)
            logger.info(apiLogStr)
            return res
        } catch (e: Exception){
            // Only Exception subclasses reach this branch; Errors propagate without any log line.
            val exceptionLog = ExceptionLog(e)
            val apiEndTime = LocalDateTime.now()
            val duration = DatetimeUtil.timeDiffAbsToTime(apiStartTime, apiEndTime, ChronoUnit.MILLIS)
            val apiLog = ApiLog(
                success = false,
                requestLog = requestLog,
                responseLog = null,
                exceptionLog = exceptionLog,
                apiStartTime = apiStartTime,
                apiEndTime = apiEndTime,
                duration = duration
            )
            val apiLogStr = mapper.writeValueAsString(apiLog)
            logger.info(apiLogStr)
            // Rethrown after logging, so Spring's exception handling still receives the original
            // exception.
            throw e
        }
    }

    private fun logRequest(pjp: ProceedingJoinPoint): RequestLog?{
        return try {
            // Returns null when no request attributes are bound to this thread. An attributes
            // object of another type fails the cast and ends in the catch, which also gives null.
            val req = RequestContextHolder.getRequestAttributes() as ServletRequestAttributes? ?: return null
            val request = ContentCachingRequestWrapper(req.request)
            val headerMap = mutableMapOf<String, String>()
            // Header names are lowercased before the lookup, so Authorization or COOKIE are masked
            // too. For a repeated header, only the value from getHeader is kept.
            request.headerNames.toList().forEach { headerName ->
                headerMap[headerName] = if (headerName.lowercase() in maskedHeaders) MASK else request.getHeader(headerName)
            }
            val requestMetaData = RequestMetaData(request)
            // The requested session id becomes MASK only when it is present and otherwise stays
            // null. An empty header map is logged as null rather than {}.
            RequestLog(
                requestMetaData = mapper.writeValueAsString(requestMetaData.copy(requestedSessionId = requestMetaData.requestedSessionId?.let { MASK })),
                uri = requestMetaData.requestURI,
                httpMethod = requestMetaData.method,
                queryString = requestMetaData.queryString,
                controllerMethodArgs = getControllerMethodArgs(pjp),
                requestHeader = if(headerMap.isEmpty()) null else mapper.writeValueAsString(headerMap)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            logger.error("Logging 'RequestLog' is failed By Exception message(${e.message})." )
            null
        }
    }

    private fun getControllerMethodArgs(pjp: ProceedingJoinPoint): String{
        return try {
            // A failure while serializing the argument array yields an empty string, so the rest
            // of the RequestLog is kept.
            if(pjp.args == null) "" else  mapper.writeValueAsString(pjp.args)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun logResponse(responseBody: Any?): ResponseLog?{
        return try {
            // A null body serializes to the JSON text null. A serialization failure gives a null
            // ResponseLog, and the controller result is still returned.
            val responseBodyStr = mapper.writeValueAsString(responseBody)
            ResponseLog(responseBody = responseBodyStr)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.error("Logging response object is failed By Exception message(${e.message})." )
            null
        }
    }

}
