/*
 * Declares a sink that receives a replacement SafetyConfig through setConfig.
 */
package ads.tracking

import app.safety.config.SafetyConfig

interface AdConfigSink {
    fun setConfig(config: SafetyConfig)
}
