/*
 * Data-class config carrying only the post-bid enabled flag.
 */
package bidmachine.postbid.config

internal data class BidMachinePostBidConfigImpl(
    override val isEnabled: Boolean
) : PostBidConfig
