package ads.admob.postbid.config

import java.util.SortedMap

/**
 * AdMob post bid configuration.
 *
 * @param isEnabled Is post bid enabled.
 * @param adUnitIds Sorted by bid price ascending list of Unit Ids.
 */
internal data class AdMobPostBidConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitIds: SortedMap<Double, String>
) : AdMobUnitConfig
