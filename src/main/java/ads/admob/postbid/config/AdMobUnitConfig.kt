package ads.admob.postbid.config

import java.util.SortedMap

/**
 * AdMob post bid configuration.
 */
interface AdMobUnitConfig {

    /**
     * Is post bid enabled.
     */
    val isEnabled: Boolean

    /**
     * Sorted by bid price ascending list of Unit Ids.
     */
    val adUnitIds: SortedMap<Double, String>
}
