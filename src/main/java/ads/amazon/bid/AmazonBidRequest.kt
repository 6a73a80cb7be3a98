/*
 * Requests and prices an Amazon video bid for one ad format, using the size, slot and price
 * settings of the shared provider. loadBidInternal computes the video size up front, then each
 * time the Single is subscribed it builds an SDK request, applies the wrapper's base-price targets
 * and hands an AmazonBidCallback the emitter. parseBid reads price points for the first ad size in
 * the response and converts them to a price. Subclasses supply the ad format and the provider.
 */
package ads.amazon.bid

import ads.session.AdType as AdFormat
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import bidding.Bid
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize.DTBVideo
import io.reactivex.Single
import io.reactivex.SingleEmitter

abstract class AmazonBidRequest(
    adType: AdFormat,
    val provider: AmazonPreBidBase
) : AbstractBidAdapter<DTBAdResponse>(adType) {

    override val config: AdConfig
        get() = provider

    override val adGroupName: String
        get() = provider.slotUuid


    override fun loadBidInternal(): Single<DTBAdResponse> {
        val videoSize = createVideoSize()
        return Single.create { emitter: SingleEmitter<DTBAdResponse> ->
            val request = DTBAdRequest()
            // Every base-price entry is sent as a custom targeting key-value on the request.
            for (e in provider.wrapper.getBasePrice().entries) {
                request.putCustomTarget(e.key, e.value)
            }
            request.setSizes(videoSize)
            request.loadAd(AmazonBidCallback(emitter))
        }
    }

    override fun parseBid(response: DTBAdResponse): Bid {
        val arrayList = response.dtbAds
        // Falls back to the requested size when the response carries no ad sizes
        val size = arrayList.getOrNull(0) ?: createVideoSize()

        val pricePoints = response.getPricePoints(size)

        // Price points with no matching price from the wrapper give a bid price of 0.
        val price = provider.wrapper.getPriceBySlotCode(pricePoints) ?: 0f

        return Bid(
            adNetwork,
            id,
            price,
            response.moPubKeywords
        )


    }

    /**
     * Chooses dimensions from device class and orientation: tablets get 1024x768 in landscape or
     * 768x1024 in portrait, and phones get 480x320 or 320x480, which the last branch also uses.
     */
    fun createVideoSize(): DTBVideo {
        val videoSize: DTBVideo
        if (provider.isTablet && provider.isLandscape) {
            videoSize = DTBVideo(1024, 768, provider.slotUuid)
        } else if (provider.isTablet && !provider.isLandscape) {
            videoSize = DTBVideo(768, 1024, provider.slotUuid)
        } else if (!provider.isTablet && provider.isLandscape) {
            videoSize = DTBVideo(480, 320, provider.slotUuid)
        } else if (!provider.isTablet && !provider.isLandscape) {
            videoSize = DTBVideo(320, 480, provider.slotUuid)
        } else {
            videoSize = DTBVideo(320, 480, provider.slotUuid)
        }
        return videoSize
    }
}
