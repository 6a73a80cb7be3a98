package ad.interstitial.config

import ads.interstitial.info.InterstitialAdInfo
import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigListener

internal class InterstitialConfigListener : AdsConfigListener() {

    /**
     * Reads only the interstitial section's flag. The manager gets its section through
     * AdsController's config subscription.
     */
    override fun onConfigChanged(config: AdsConfig) {
        // Only logs the new enabled flag, like the other formats' listeners.
        InterstitialAdInfo.logVerbose {
            "onConfigChanged(interstitial.enabled=${config.interstitialConfig.isEnabled})"
        }
    }
}
