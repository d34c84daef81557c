@file:JvmName("LululalaApplicationKt")

package io.dorlelor.sakarinblue.lululala

import org.springframework.boot.runApplication

/**
 * Named LululalaApplicationKt via JvmName, so that is the JVM main class to launch.
 */
fun main(args: Array<String>) {
    runApplication<LululalaApplication>(*args)
}
