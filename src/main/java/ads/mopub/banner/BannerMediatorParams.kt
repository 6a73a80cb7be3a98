/*
 * Optional bid supplying request keywords, plus the tracking placement.
 */
package ads.mopub.banner

import bidding.Bid

internal data class BannerMediatorParams(
    val bid: Bid?,
    val placement: String
)
