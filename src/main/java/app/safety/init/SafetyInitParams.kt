package app.safety.init

import app.safety.config.SafetyConfig
import ads.tracking.wrapping.ConfigListener

/**
 * Init parameters for Safety module.
 */
internal class SafetyInitParams(
    /**
     * Initial config.
     */
    val initialConfig: SafetyConfig,

    val adTrackerController: ConfigListener
)
