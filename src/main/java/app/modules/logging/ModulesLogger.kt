/*
 * Logger that writes to Logcat under the Modules tag, in its own namespace.
 */
package app.modules.logging

import app.logging.AbstractLogger

object ModulesLogger : AbstractLogger(
    tag = "Modules",
    loggerNamespace = "com.lorrafen.modules"
)
