/*
 * Bid stages whose toString returns the display label, not the constant name.
 */
package ads.session

/**
 * Declares bid type.
 */
enum class BidType(val label: String) {
    PREBID("PreBid"),
    MEDIATOR("Mediator"),
    POSTBID("PostBid");

    override fun toString(): String = label
}
