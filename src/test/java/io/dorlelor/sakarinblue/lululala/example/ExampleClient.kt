package io.dorlelor.sakarinblue.lululala.example

import org.springframework.cloud.openfeign.EnableFeignClients
import org.springframework.cloud.openfeign.FeignClient
import org.springframework.context.annotation.Configuration
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestParam

/**
 * Example of a user's Feign client, calling this service's own /example/hello; FeignLoggerConfig
 * logs its calls in full.
 */
@FeignClient(name = "example", url = "http://localhost:\${local.server.port}")
interface ExampleClient {
    @GetMapping("/example/hello")
    fun hello(@RequestParam("name") name: String): String
}

@Configuration
@EnableFeignClients
class ExampleFeignConfig
