/*
 * Maps a subclass-supplied price-to-ad-unit map into an AdMob post-bid config. getPrices supplies
 * the map, and mapToResult rescales its keys and sets the enabled flag.
 */
package ads.mapping.postbid.admob

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import ads.admob.postbid.config.AdMobUnitConfig
import ads.admob.postbid.config.AdMobPostBidConfigImpl
import app.foreground.MoneyConverter
import java.util.SortedMap
import java.util.TreeMap

abstract class AdMobPostBidMapper(
    private val adType: AdType,
) {

    fun mapToResult(adsConfig: AdsConfigDto?): AdMobUnitConfig {
        val prices = getPrices(adsConfig)
        // Price keys from the config are converted before being used as ad unit thresholds
        val scaledPrices = if (prices != null) {
            val tempMap = TreeMap<Double, String>()
            // If two prices scale to the same key, the id visited last overwrites the earlier one.
            prices.forEach { (price, id) -> tempMap[MoneyConverter.scaleDown(price)] = id }

            tempMap
        } else TreeMap()
        // Enabled only when both the POSTBID/ADMOB switch for this ad type is on and at least one
        // unit remains.
        return AdMobPostBidConfigImpl(
            isEnabled = adsConfig.isEnabled(adType, BidType.POSTBID, AdNetwork.ADMOB) &&
                !scaledPrices.isEmpty(),
            adUnitIds = scaledPrices
        )
    }

    protected abstract fun getPrices(adsConfig: AdsConfigDto?): SortedMap<Double, String>?
}
