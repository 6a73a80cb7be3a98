/*
 * Forwards safety config changes to the ad tracker controller, skipping any value equal to the
 * last one, starting from the initial config.
 */
package com.lorrafen.ads.safety

import androidx.annotation.Keep
import ads.tracking.wrapping.ConfigListener
import app.safety.config.SafetyConfig
import app.safety.init.SafetyInitParams

internal class SafetyControllerImpl(
    di: SafetyInitParams
) : ConfigListener {

    @Keep
    private val adTrackerController = di.adTrackerController

    private var state = di.initialConfig

    override fun setConfig(value: SafetyConfig) {
        // Uses equality, so a value equal to the initial config is never forwarded.
        if (state != value) {
            adTrackerController.setConfig(value)
            state = value
        }
    }
}
