/*
 * Ads controller contract that also exposes the PubNative pre-bid banner config.
 */
package pubnative.config

import e.a.a.config.AdsController
import app.pubnative.config.PubNativePreBidConfig

interface PubNativeConfig : AdsController {

    val preBidBannerConfig: PubNativePreBidConfig
}
