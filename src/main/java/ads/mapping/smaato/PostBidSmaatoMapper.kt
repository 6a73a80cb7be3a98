/*
 * Gates the Smaato postbid banner and rescales price-keyed maps with MoneyConverter into sorted
 * TreeMaps.
 */
package ads.mapping.smaato

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import app.foreground.MoneyConverter
import java.util.NavigableMap
import java.util.TreeMap

class PostBidSmaatoMapper {

    val adType = AdFormat.BANNER

    fun shouldShow(input: AdsConfigDto?, prices: NavigableMap<Double, String>): Boolean {
        return input.isEnabled(adType, BidType.POSTBID, AdNetwork.SMAATO)
                && prices.isNotEmpty()
    }

    fun normalizePrices(prices: NavigableMap<Double, String>?): NavigableMap<Double, String> {
        // When keys collide, mapKeys keeps the last one, which in ascending order is the largest
        // original price; a null map becomes an empty map.
        return prices.orEmpty().mapKeys { (price, _) -> MoneyConverter.scaleDown(price) }.toMap(TreeMap<Double, String>())
    }
}
