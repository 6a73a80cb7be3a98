/*
 * Tagged logger used by the rate code for debug and warning messages.
 */
package rate.module

import app.logging.AbstractLogger

internal object RateModule : AbstractLogger(
    tag = "RateModule",
    loggerNamespace = "com.lorrafen.rate"
)
