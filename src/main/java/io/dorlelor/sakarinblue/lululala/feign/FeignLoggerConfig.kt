/*
 * Gives Feign clients an SLF4J-backed logger and the FULL level, which logs the headers, bodies
 * and metadata of requests and responses.
 */
package io.dorlelor.sakarinblue.lululala.feign

import feign.Logger
import feign.slf4j.Slf4jLogger
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
class FeignLoggerConfig {
    /**
     * Skipped when another feign Logger bean is already defined.
     */
    @Bean
    @ConditionalOnMissingBean(Logger::class)
    fun customFeignLogger(): Logger = Slf4jLogger(FeignLoggerConfig::class.java)

    @Bean
    fun feignLoggerLevel() = Logger.Level.FULL
}
