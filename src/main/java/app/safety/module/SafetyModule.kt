package app.safety.module

import app.logging.AbstractLogger

/**
 * Safety module logger.
 */
internal object SafetyModule : AbstractLogger(
    tag = "Safety",
    namespace = "com.lorrafen.ads.safety"
)
