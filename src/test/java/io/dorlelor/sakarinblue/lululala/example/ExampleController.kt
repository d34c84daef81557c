package io.dorlelor.sakarinblue.lululala.example

import java.time.LocalDateTime
import org.springframework.context.annotation.Lazy
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

/**
 * Example of a user's controller, in test sources only; ApiLoggingAspect wraps each of its calls.
 * The client is lazy, so its URL is resolved once the server has its port.
 */
@RestController
@RequestMapping("/example")
class ExampleController(@Lazy private val exampleClient: ExampleClient, private val exampleService: ExampleService) {
    @GetMapping("/hello")
    fun hello(@RequestParam name: String) = mapOf("name" to name, "time" to LocalDateTime.now())

    @GetMapping("/fail")
    fun fail(): String = exampleService.fail()

    @GetMapping("/relay")
    fun relay(@RequestParam name: String) = exampleClient.hello(name)
}
