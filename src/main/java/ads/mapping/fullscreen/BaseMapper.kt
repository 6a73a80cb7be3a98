/*
 * Builds a Facebook prebid placement config for a fullscreen ad type. Subclasses supply the
 * placement id, and the base decides whether the config is active.
 */
package ads.mapping.fullscreen

import e.a.a.e0.d.prebid.placement.PlacementConfig
import e.a.a.e0.d.prebid.placement.PlacementConfigImpl
import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType

abstract class BaseMapper(val adType: AdType) {

    fun buildConfig(input: AdsConfigDto?): PlacementConfig {
        val placementId = extractPlacementId(input)
        // An empty id means the config is inactive, and because && short-circuits, isEnabled is
        // never called in that case.
        val isActive = placementId.isNotEmpty() && input.isEnabled(adType, BidType.PREBID, AdNetwork.FACEBOOK)
        return PlacementConfigImpl(isActive, placementId)
    }

    abstract fun extractPlacementId(config: AdsConfigDto?): String
}
