/*
 * Reads the rewarded network list and the rewarded flag from the click-through-ignored safety
 * section.
 */
package ads.filter.network

import ads.config.AdsConfigDto
import ads.session.AdNetwork
import com.common.ext.toBoolean

class SecondaryClickThroughNetworkExtractor : ClickThroughNetworkExtractorBase() {

    fun getNetworks(config: AdsConfigDto?): Set<AdNetwork> {
        // A null anywhere gives an empty set, and a key that matches none of the first 26
        // AdNetwork entries becomes UNKNOWN.
        return config?.safetyConfig?.clickThroughIgnoredConfigDto?.rewardedNetworks?.map { key ->
            AdNetwork.values().take(26).find { it.key == key } ?: AdNetwork.UNKNOWN
        }?.toSet() ?: emptySet()
    }

    fun isEnabled(config: AdsConfigDto?): Boolean {
        val enabled = config?.safetyConfig?.clickThroughIgnoredConfigDto?.isRewardedEnabled
        return enabled.toBoolean(false)
    }

}
