/*
 * Declares the Amazon network settings: app key, slot prices and a separate pre-bid config for the
 * banner, interstitial and rewarded formats.
 */
package ads.amazon.config

import amazon.config.AmazonPreBidConfig
import e.a.a.config.AdsController

interface AmazonConfig : AdsController {

    val isEnabled: Boolean

    val appKey: String

    val slotPrices: Map<String, Float>

    val preBidBannerConfig: AmazonPreBidConfig

    val preBidInterstitialConfig: AmazonPreBidConfig

    val preBidRewardedConfig: AmazonPreBidConfig

}
