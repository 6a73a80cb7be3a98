package ads.admob.banner

import ads.admob.AdMobConfigHolder
import ads.admob.postbid.config.AdMobUnitConfig
import app.admob.postbid.AdMobPostBidNetwork

/**
 * AdMob post bid provider for banners.
 *
 * @param adMobWrapper Config source.
 */
internal class AdMobPostBidProvider(
    private val adMobWrapper: AdMobConfigHolder
) : AdMobPostBidNetwork(adMobWrapper) {

    /**
     * A getter, so every read returns the banner units from the holder's current config.
     */
    override val config: AdMobUnitConfig
        get() = adMobWrapper.getConfig().postBidBannerConfig
}
