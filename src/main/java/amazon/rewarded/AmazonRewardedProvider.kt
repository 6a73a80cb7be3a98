/*
 * Binds the rewarded ad format to a rewarded adapter to form a bid request.
 */
package amazon.rewarded

import ads.amazon.bid.AmazonBidRequest
import ads.session.AdType as AdFormat2

class AmazonRewardedProvider(provider: AmazonRewardedAdapter) : AmazonBidRequest(
    AdFormat2.REWARDED,
    provider
)
