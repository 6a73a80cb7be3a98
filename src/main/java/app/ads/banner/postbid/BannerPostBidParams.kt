/*
 * Immutable bid request data: the impression, the computed price and the placement name.
 */
package app.ads.banner.postbid

import ad.impression.ImpressionId

data class BannerPostBidParams(val impressionId: ImpressionId, val price: Double, val placement: String)
