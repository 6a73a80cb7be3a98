/*
 * Supplies the rewarded post-bid unit configuration, reading postBidRewardedConfig from the
 * holder's current config on every access, so later config changes are picked up.
 */
package app.core.ads.networks.admob.postbid.rewarded

import ads.admob.AdMobConfigHolder
import app.admob.postbid.AdMobPostBidNetwork
import ads.admob.postbid.config.AdMobUnitConfig

/**
 * [AdMobRewardedAdapter] keeps current adapter related configuration.
 */
internal class AdMobRewardedAdapter(
    private val adMobWrapper: AdMobConfigHolder
) : AdMobPostBidNetwork(adMobWrapper) {

    override val config: AdMobUnitConfig
        get() = adMobWrapper.getConfig().postBidRewardedConfig

}
