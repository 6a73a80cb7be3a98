package bidmachine.postbid.config

/**
 * Per-format switch for BidMachine post-bid.
 */
internal interface PostBidConfig {

    val isEnabled: Boolean

}
