/*
 * Joins interstitial events and current-impression access, plus callback setup from an AdConfig.
 */
package ad.interstitial.controller

import ad.impression.CurrentImpressionProvider
import ad.interstitial.config.AdConfig

interface InterstitialAdHandler: InterstitialEvents,
    CurrentImpressionProvider {
    fun setCallback(config: AdConfig)
}
