package ads.admob.interstitial

import ads.admob.AdMobConfigHolder
import ads.admob.postbid.config.AdMobUnitConfig
import app.admob.postbid.AdMobPostBidNetwork

/**
 * Source of loaded Interstitial from AdMob.
 *
 * @param adMobWrapper Config source.
 */
internal class AdMobInterstitialPostBidProvider(
    private val adMobWrapper: AdMobConfigHolder
) : AdMobPostBidNetwork(adMobWrapper) {

    /**
     * A getter, so every read returns the interstitial units from the holder's current config.
     */
    override val config: AdMobUnitConfig
        get() = adMobWrapper.getConfig().postBidInterstitialConfig
}
