package io.dorlelor.sakarinblue.lululala.example

import org.springframework.stereotype.Service

/**
 * Example of a user's bean outside controllers; ExceptionLoggingAspect logs what it throws.
 */
@Service
class ExampleService {
    fun fail(): String = throw IllegalStateException("example failure")
}
