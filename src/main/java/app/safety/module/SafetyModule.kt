package app.safety.module

import app.logging.AbstractLogger

/**
 * Safety module logger.
 */
internal object SafetyModule : AbstractLogger(
    tag = "Safety",
    loggerNamespace = "com.lorrafen.ads.safety"
)
