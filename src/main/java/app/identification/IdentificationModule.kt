/*
 * Declares a singleton logger bound to a fixed tag and logger namespace.
 */
package app.identification

import app.logging.AbstractLogger

@Suppress("FunctionName")
internal object IdentificationModule : AbstractLogger(
    tag = "IdentificationModule",
    loggerNamespace = "com.lorrafen.identification"
)
