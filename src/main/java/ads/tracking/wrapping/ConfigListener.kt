/*
 * Declares a listener that receives a replacement SafetyConfig through setConfig.
 */
package ads.tracking.wrapping

import app.safety.config.SafetyConfig

interface ConfigListener {
    fun setConfig(config: SafetyConfig)
}
