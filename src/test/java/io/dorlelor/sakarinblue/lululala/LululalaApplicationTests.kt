/*
 * Starts the whole application on a random port, drives the example endpoints through
 * TestRestTemplate, and then checks what was printed to standard output. Log lines are picked by
 * logger name, and their JSON payload is read from the text after the first " : ". apiLog requires
 * exactly one ApiLoggingAspect line per URI.
 */
package io.dorlelor.sakarinblue.lululala

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension
import org.springframework.boot.test.web.client.TestRestTemplate
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpMethod

/**
 * Runs the service with the example of src/test/java over HTTP and reads what it logs.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension::class)
class LululalaApplicationTests(@Autowired private val rest: TestRestTemplate) {
    private val mapper = ObjectMapper()
    /**
     * Matches a timestamp whose seconds have exactly three fraction digits and which ends in Z or
     * an offset such as +09:00.
     */
    private val datetime = Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}(Z|[+-]\d\d:\d\d)""")

    /**
     * The trailing space keeps a logger name from matching a longer name that starts with it.
     */
    private fun lines(output: CapturedOutput, logger: String) = output.out.lines().filter { it.contains("$logger ") }

    /**
     * Every ApiLoggingAspect line is parsed before filtering, so each must hold JSON after the
     * separator, and single throws if none or several match the URI.
     */
    private fun apiLog(output: CapturedOutput, uri: String): JsonNode =
        lines(output, "ApiLoggingAspect").map { mapper.readTree(it.substringAfter(" : ")) }
            .single { it["requestLog"]["uri"].asText() == uri }

    @Test
    fun `a controller call is logged as one ApiLog line and its result is unchanged`(output: CapturedOutput) {
        val headers = HttpHeaders().apply { set("x-example", "hi"); setBearerAuth("secret-token"); set("Cookie", "JSESSIONID=secret-session") }
        val res = rest.exchange("/example/hello?name=kim", HttpMethod.GET, HttpEntity<Any>(headers), String::class.java)
        assertEquals(200, res.statusCodeValue)
        assertEquals("kim", mapper.readTree(res.body)["name"].asText())

        val log = apiLog(output, "/example/hello")
        assertTrue(log["success"].asBoolean())
        val request = log["requestLog"]
        assertEquals("GET", request["httpMethod"].asText())
        assertEquals("name=kim", request["queryString"].asText())
        // The logged arguments are a string holding a JSON array, so hello(name) gives ["kim"].
        assertEquals("""["kim"]""", request["controllerMethodArgs"].asText())
        // requestHeader and responseBody are JSON held inside strings, so they are parsed a second
        // time.
        assertEquals("hi", mapper.readTree(request["requestHeader"].asText())["x-example"].asText())
        assertTrue(!output.out.contains("secret-token") && !output.out.contains("secret-session"))
        val body = mapper.readTree(log["responseLog"]["responseBody"].asText())
        assertEquals("kim", body["name"].asText())
        assertTrue(datetime.matches(body["time"].asText()))
        assertTrue(datetime.matches(log["apiStartTime"].asText()))
        assertTrue(datetime.matches(log["apiEndTime"].asText()))
        assertEquals("MILLIS", log["duration"]["unit"].asText())
        // A call that succeeds must produce no exception log line.
        assertTrue(lines(output, "ExceptionLoggingAspect").isEmpty())
    }

    @Test
    fun `a failing call is logged with its exception, once outside the controller, and still answers 500`(output: CapturedOutput) {
        assertEquals(500, rest.getForEntity("/example/fail", String::class.java).statusCodeValue)

        val log = apiLog(output, "/example/fail")
        assertTrue(!log["success"].asBoolean())
        // On failure, responseLog is null, and the exception goes into exceptionLog instead.
        assertTrue(log["responseLog"].isNull)
        assertEquals("example failure", log["exceptionLog"]["message"].asText())

        // single requires exactly one exception line, even though the exception also passes up
        // through the controller.
        val error = lines(output, "ExceptionLoggingAspect").single()
        assertTrue(error.contains(" ERROR "))
        val exceptionLog = mapper.readTree(error.substringAfter(" : "))
        assertEquals("example failure", exceptionLog["message"].asText())
        // The first stack frame must name the class that threw.
        assertTrue(exceptionLog["stackTrace"][0].asText().contains("ExampleService"))
    }

    @Test
    fun `a Feign call is logged in full`(output: CapturedOutput) {
        val res = rest.getForEntity("/example/relay?name=lee", String::class.java)
        assertEquals("lee", mapper.readTree(res.body)["name"].asText())

        val feign = lines(output, "FeignLoggerConfig").joinToString("\n")
        // The relay goes through Feign back to this server, so the port is random and is matched
        // with \d+.
        assertTrue(Regex("""---> GET http://localhost:\d+/example/hello\?name=lee""").containsMatchIn(feign))
        assertTrue(feign.contains("<--- HTTP/1.1 200"))
        assertTrue(feign.contains(""""name":"lee""""))
    }
}
