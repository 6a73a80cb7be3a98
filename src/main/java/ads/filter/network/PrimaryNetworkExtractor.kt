/*
 * Reads the inter network list and the inter flag from the telroTec safety section.
 */
package ads.filter.network

import ads.config.AdsConfigDto
import ads.session.AdNetwork
import com.common.ext.toBoolean

class PrimaryNetworkExtractor : NetworkExtractorBase() {

    fun getNetworks(config: AdsConfigDto?): Set<AdNetwork> {
        // The result is an empty set when any link is null, and unmatched keys, including ones
        // beyond the first 26 entries, become UNKNOWN.
        return config?.safetyConfig?.telroTecConfigDto?.interNetworks?.map { key ->
            AdNetwork.values().take(26).find { it.key == key } ?: AdNetwork.UNKNOWN
        }?.toSet() ?: emptySet()
    }

    fun isEnabled(config: AdsConfigDto?): Boolean {
        val enabled = config?.safetyConfig?.telroTecConfigDto?.isInterEnabled
        return enabled.toBoolean(false)
    }

}
