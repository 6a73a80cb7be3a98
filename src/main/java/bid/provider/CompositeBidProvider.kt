/*
 * Gathers the four banner bid sources into one adapter source. Each source is wrapped in its
 * matching adapter type and exposed as a single fixed list.
 */
package bid.provider

import bidding.AdapterSource
import app.bid.adapter.BidAdapter
import ads.amazon.bid.banner.AmazonBannerProvider
import ads.amazon.bid.banner.AmazonBannerRequest
import app.bidmachine.prebid.banner.BannerPrebidAdapter
import app.bidmachine.prebid.banner.BannerPrebidProvider
import app.pubnative.banner.PubNativeBannerProvider
import app.pubnative.banner.PubNativeBannerWrapper
import app.ads.prebid.smaato.banner.SmaatoBannerPreBidAdapter
import app.ads.prebid.smaato.banner.SmaatoBannerPreBidProvider

internal class CompositeBidProvider(
    amazonBidProvider: AmazonBannerProvider,
    bidMachineBidProvider: BannerPrebidAdapter,
    pubNativeBidProvider: PubNativeBannerProvider,
    smaatoBidProvider: SmaatoBannerPreBidProvider
) : AdapterSource {

    /**
     * The wrappers are built once, at construction, in a fixed order: Amazon, BidMachine,
     * PubNative, then Smaato.
     */
    private val bidProviders: List<BidAdapter> = listOf(
        AmazonBannerRequest(amazonBidProvider),
        BannerPrebidProvider(bidMachineBidProvider),
        PubNativeBannerWrapper(pubNativeBidProvider),
        SmaatoBannerPreBidAdapter(smaatoBidProvider)
    )

    /**
     * Every read returns this same list instance.
     */
    override val adapters: List<BidAdapter> get() = bidProviders
}
