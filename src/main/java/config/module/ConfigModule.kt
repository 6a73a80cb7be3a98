/*
 * Logger object with a fixed tag and namespace; instance returns the object itself.
 */
package config.module

import app.logging.AbstractLogger

internal object ConfigModule : AbstractLogger(
    tag = "ConfigModule",
    loggerNamespace = "com.lorrafen.config",
) {
    val instance: ConfigModule get() = this
}
