/*
 * Config contract whose flag BidMachinePostBid reports as isEnabled.
 */
package bidmachine.postbid.config

interface PostBidConfig {

    val isEnabled: Boolean

}
