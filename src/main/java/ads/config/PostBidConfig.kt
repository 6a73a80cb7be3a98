/*
 * Read-only view of postbid auction settings; every property is nullable.
 */
package ads.config

interface PostBidConfig {
    val networks: Set<String>?
    val minPrice: Double?
    val priceFloorStep: Double?
    val auctionTimeoutMillis: Long?
    val isEnabled: Int?
}
