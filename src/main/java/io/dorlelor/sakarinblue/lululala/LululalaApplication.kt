package io.dorlelor.sakarinblue.lululala

import org.springframework.boot.autoconfigure.SpringBootApplication

/**
 * Spring Boot entry class; component scanning starts from this package and covers its subpackages.
 */
@SpringBootApplication
class LululalaApplication
