/*
 * This contract exposes one AdMob unit config per postbid ad format on top of AdsController.
 */
package app.admob.config

import ads.admob.postbid.config.AdMobUnitConfig
import e.a.a.config.AdsController

interface AdMobPostBidConfigs : AdsController {
    val postBidBannerConfig: AdMobUnitConfig
    val postBidInterstitialConfig: AdMobUnitConfig
    val postBidRewardedConfig: AdMobUnitConfig
}
