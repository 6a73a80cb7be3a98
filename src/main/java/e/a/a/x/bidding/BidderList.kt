/*
 * Exposes the bidding adapters by wrapping each of the three constructor arguments, one per
 * network, in an adapter class.
 */
package e.a.a.x.bidding

import bidding.AdapterSource
import app.bid.adapter.BidAdapter
import amazon.rewarded.AmazonRewardedAdapter
import amazon.rewarded.AmazonRewardedProvider
import app.bidmachine.rewarded2.RewardedAdapter
import app.bidmachine.rewarded2.RewardedProvider
import app.ads.facebook.rewarded.FacebookAdapter
import app.ads.facebook.rewarded.FacebookRewardedAdapter

internal class BidderList(
    amazonBidProvider: AmazonRewardedAdapter,
    bidMachineBidProvider: RewardedProvider,
    facebookBidProvider: FacebookAdapter
) : AdapterSource {

    /**
     * Built once when the object is created and kept in this order: Amazon, BidMachine, Facebook.
     * The list does not change afterwards.
     */
    override val adapters: List<BidAdapter> = listOf(
        AmazonRewardedProvider(amazonBidProvider),
        RewardedAdapter(bidMachineBidProvider),
        FacebookRewardedAdapter(facebookBidProvider)
    )
}
