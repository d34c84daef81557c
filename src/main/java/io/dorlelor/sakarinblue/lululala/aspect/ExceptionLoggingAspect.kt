/*
 * Logs a JSON-serialized ExceptionLog at error level for each exception thrown out of an advised
 * method outside controller classes. The exception then propagates unchanged.
 */
package io.dorlelor.sakarinblue.lululala.aspect

import com.fasterxml.jackson.databind.ObjectMapper
import io.dorlelor.sakarinblue.lululala.model.ExceptionLog
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.AfterThrowing
import org.aspectj.lang.annotation.Aspect
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Component

@Aspect
@Component
class ExceptionLoggingAspect {
    private val logger = LoggerFactory.getLogger(ExceptionLoggingAspect::class.java)
    /**
     * A plain mapper, without the java.time module or the FAIL_ON_EMPTY_BEANS setting that
     * ApiLoggingAspect uses.
     */
    private val mapper = ObjectMapper()

    /**
     * Logs throws outside controllers within io.dorlelor; controller exceptions are left to
     * ApiLoggingAspect.
     */
    @AfterThrowing(pointcut = "within(io.dorlelor..*) && !within(*..*Controller)", throwing = "exception")
    fun log(joinPoint: JoinPoint, exception: Throwable){
        val exceptionLog = ExceptionLog(exception)
        val exceptionLogStr = mapper.writeValueAsString(exceptionLog)
        logger.error(exceptionLogStr)
    }
}
