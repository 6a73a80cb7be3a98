/*
 * Turns a Smaato unified-bidding bid into the app's Bid and uses the provider both as config and
 * as the source of the ad space id.
 */
package app.ads.prebid.smaato

import ads.session.AdType as AdFormat2
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import bidding.Bid
import com.smaato.sdk.ub.UBBid

abstract class SmaatoPreBidAdapter(
    val provider: SmaatoPreBidProvider,
    adType: AdFormat2
) : AbstractBidAdapter<UBBid>(adType) {
    /**
     * This is read from the provider on each access, so a config change shows up without
     * rebuilding the adapter.
     */
    override val adGroupName: String get() {
        return provider.getConfig().getAdSpaceId()
    }

    override val config: AdConfig
        get() = provider

    override fun parseBid(result: UBBid): Bid {
        val bid = result as UBBid
        val metadata = bid.metadata
        // bidKey is the prebid keyword followed by ",key:value" for each metadata entry. For
        // example, keyword k with metadata {a=1} yields "k,a:1".
        val sb = StringBuilder()
        sb.append(bid.mopubPrebidKeyword)
        for ((key, value) in metadata) {
            sb.append(",")
            sb.append("$key:$value")
        }
        val bidKey = sb.toString()
        // The price is narrowed to Float for Bid, which can lose precision.
        val mopubPrebidPrice = bid.bidPrice
        return Bid(
            adNetwork,
            id,
            mopubPrebidPrice.toFloat(),
            bidKey
        )
    }
}
