/*
 * Requests and prices an Amazon banner bid. loadBidInternal computes the banner size from the
 * provider. When the Single is subscribed, it builds an SDK request with the wrapper's base-price
 * targets and that size, and routes the result through AmazonBannerBidCallback. parseBid
 * recomputes the same size to look up the response's price points and maps them to a price.
 */
package ads.amazon.bid.banner

import ads.session.AdType as AdFormat
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import bidding.Bid
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import io.reactivex.Single
import io.reactivex.SingleEmitter

class AmazonBannerRequest(val provider: AmazonBannerProvider) :
    AbstractBidAdapter<DTBAdResponse>(AdFormat.BANNER) {

    override val config: AdConfig
        get() = provider

    override val adGroupName: String
        get() = provider.slotUuid


    override fun loadBidInternal(): Single<DTBAdResponse> {
        val bannerSize = createBannerSize()
        return Single.create { emitter: SingleEmitter<DTBAdResponse> ->
            val request = DTBAdRequest()
            for (e in provider.wrapper.getBasePrice().entries) {
                request.putCustomTarget(e.key, e.value)
            }
            request.setSizes(bannerSize)
            request.loadAd(AmazonBannerBidCallback(emitter))
        }
    }

    override fun parseBid(response: DTBAdResponse): Bid {
        // The size is rebuilt from the current device class rather than read from the response, so
        // a phone gives 320x50 and a tablet 728x90.
        val bannerSize = createBannerSize()
        val pricePoints = response.getPricePoints(bannerSize)

        // A price point with no known price gives a bid price of 0.
        val price = provider.wrapper.getPriceBySlotCode(pricePoints) ?: 0f

        return Bid(
            adNetwork,
            id,
            price,
            response.moPubKeywords
        )

    }

    // Leaderboard size on tablets, standard banner size otherwise
    fun createBannerSize(): DTBAdSize {
        val isTablet = provider.isTablet
        return DTBAdSize(
            if (isTablet) 728 else 320,
            if (isTablet) 90 else 50,
            provider.slotUuid
        )
    }
}
