/*
 * Loads a PubNative ad through a header-bidding request and converts its eCPM into a Bid whose
 * price-floor entry is bucketed. loadBidInternal chooses the leaderboard or the banner request
 * manager from the provider's tablet flag and bridges the listener callbacks into a Single.
 * parseBid divides the eCPM by one thousand, builds a "key:price" string and clamps the value into
 * a fixed set of steps.
 */
package pubnative.bidding

import ads.session.AdType as AdFormat
import bidding.Bid
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.parseBidMap
import app.bid.adapter.serializeBidMap
import app.bid.adapter.usSymbols
import app.bid.manager.BidManagerModule
import io.reactivex.Single
import java.math.RoundingMode
import java.text.DecimalFormat
import net.pubnative.lite.sdk.api.BannerRequestManager
import net.pubnative.lite.sdk.api.LeaderboardRequestManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.IntegrationType

/**
 * Wrapper for PubNative SDK which gives ability to load PubNative ads through pre-bid.
 */
abstract class PubNativeBidAdapter(provider: PubNativePreBidProvider, adType: AdFormat) :
    AbstractBidAdapter<Ad>(adType) {

    // Supplies the zone id, the price floor key and the tablet flag for requests.
    protected val pubNativeProvider: PubNativePreBidProvider = provider

    override val adGroupName: String
        get() = pubNativeProvider.preBidBannerConfig.zoneId

    /**
     * Each subscription creates a new manager and sends a new request. The Single completes with
     * whichever listener callback fires first.
     */
    final override fun loadBidInternal(): Single<Ad> {
        return Single.create { emitter ->
            val manager = if (pubNativeProvider.isTablet) {
                LeaderboardRequestManager()
            } else {
                BannerRequestManager()
            }

            manager.run {
                setZoneId(pubNativeProvider.preBidBannerConfig.zoneId)
                setIntegrationType(IntegrationType.HEADER_BIDDING)
                setRequestListener(object : RequestManager.RequestListener {
                    override fun onRequestSuccess(ad: Ad) {
                        emitter.onSuccess(ad)
                    }

                    override fun onRequestFail(error: Throwable) {
                        emitter.onError(error)
                    }
                })

                requestAd()
            }
        }
    }

    override fun parseBid(result: Ad): Bid {
        val price = result.run {
            // A null eCPM becomes 0.0. For example, an eCPM of 2500 becomes 2.5.
            if (ecpm != null) this.ecpm.toBigDecimal().divide(PriceConstants.THOUSAND).toFloat() else null
        } ?: 0.0F
        val bid = "${pubNativeProvider.priceFloorKey}:$price"
        val pfKey = pubNativeProvider.priceFloorKey
        val convertedBid = if (!bid.contains(pfKey)) {
            bid
        } else {
            // The price is read back from the parsed map, and a missing entry counts as 0.
            val values = parseBidMap(bid)
            val value = values[pfKey]?.toFloat() ?: 0.0F
            // Zero becomes 0.00, and anything below 0.1, including negative values, becomes 0.01.
            // Values below 10 are cut down to one decimal and printed with two, so 2.57 becomes
            // 2.50. Values of 10 or more become 10.00.
            values[pfKey] = when {
                value == 0.0F -> "0.00"
                value < 0.1 -> "0.01"
                value < 10 -> DecimalFormat("0.00", usSymbols)
                    .format(value.toBigDecimal().setScale(1, RoundingMode.DOWN))
                else -> "10.00"
            }
            serializeBidMap(values)
        }
        val logger = BidManagerModule
        val message = "$adNetwork-$adType. Bid conversion: $bid->$convertedBid"
        // The Bid carries the unrounded price alongside the bucketed string.
        return Bid(adNetwork, id, price, convertedBid)
    }
}
