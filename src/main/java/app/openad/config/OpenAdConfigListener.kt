/*
 * Reacts to an ads config change only by logging, at verbose level, whether open ads are enabled,
 * and it keeps or changes no state here.
 */
package app.openad.config

import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigListener
import app.openad.analytics.OpenAdLogger

internal class OpenAdConfigListener : AdsConfigListener() {

    override fun onConfigChanged(config: AdsConfig) {
        OpenAdLogger.logVerbose {
            "onConfigChanged(openAd.enabled=${config.openAdConfig.isEnabled})"
        }
    }
}
