/*
 * A data-class PreBidConfig that carries only the enabled flag.
 */
package app.bidmachine.prebid2

data class BidMachinePreBidConfigImpl(
    override val isEnabled: Boolean
) : PreBidConfig
