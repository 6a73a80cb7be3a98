/*
 * Read-only post-bid settings: enablement, price-floor inputs and auction timeout.
 */
package e.a.a.postbid.config

interface PostBidConfig {

    val isEnabled: Boolean

    val minPrice: Double

    val priceFloorStep: Double

    val auctionTimeoutMillis: Long
}
