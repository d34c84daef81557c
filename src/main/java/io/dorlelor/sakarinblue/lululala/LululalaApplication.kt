/*
 * Starts the Spring Boot application from main; the file annotation names the generated class that
 * holds main as LululalaApplicationKt.
 */
@file:JvmName("LululalaApplicationKt")

package io.dorlelor.sakarinblue.lululala

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication

@SpringBootApplication
class LululalaApplication

fun main(args: Array<String>) {
    runApplication<LululalaApplication>(*args)
}
