/*
 * Supplies the banner price-to-ad-unit map from the AdMob post-bid config, or null when any link
 * in the chain is null.
 */
package ads.mapping.postbid.admob

import ads.config.AdsConfigDto
import ads.session.AdType
import java.util.SortedMap

class AdMobPostBidBannerMapper : AdMobPostBidMapper(AdType.BANNER) {

    override fun getPrices(adsConfig: AdsConfigDto?): SortedMap<Double, String>? {
        return adsConfig?.networksConfig?.adMobConfig?.postBidConfig?.bannerAdUnitIds
    }
}
