/*
 * Gives BaseMapper the Facebook prebid inter placement; a null anywhere yields an empty id, which
 * leaves the config inactive.
 */
package ads.mapping.fullscreen

import ads.config.AdsConfigDto
import ads.session.AdType

class InterstitialMapper : BaseMapper(AdType.INTERSTITIAL) {

    override fun extractPlacementId(config: AdsConfigDto?): String {
        return config?.networksConfig?.facebookConfig?.preBidConfig?.interPlacement.orEmpty()
    }
}
