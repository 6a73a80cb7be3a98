/*
 * Gates the Inneractive postbid banner and rescales price-keyed maps with MoneyConverter into
 * TreeMaps.
 */
package ads.mapping.postbid.banner

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import app.foreground.MoneyConverter
import java.util.NavigableMap
import java.util.TreeMap

class PostBidBannerMapper {

    val adType = AdType.BANNER

    fun shouldShow(input: AdsConfigDto?, price: NavigableMap<Double, String>): Boolean {
        return input.isEnabled(adType, BidType.POSTBID, AdNetwork.INNERACTIVE)
                && price.isNotEmpty()
    }

    fun normalizePrices(price: NavigableMap<Double, String>?): NavigableMap<Double, String> {
        val result = TreeMap<Double, String>()
        // Entries arrive in ascending key order, so when two keys scale down to equal values, the
        // value of the larger original key wins; null input gives an empty map.
        price?.forEach { result[MoneyConverter.scaleDown(it.key)] = it.value }
        return result
    }
}
