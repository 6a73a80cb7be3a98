/*
 * An immutable data class holding the post-bid settings, with value equality and copy().
 */
package e.a.a.postbid.config

internal data class PostBidConfigImpl(
    override val isEnabled: Boolean,
    override val auctionTimeoutMillis: Long,
    override val minPrice: Double,
    override val priceFloorStep: Double,
) : PostBidConfig
