/*
 * Base config for PubNative pre-bid loading. It fixes the network and display names, ties
 * enablement to the subclass's banner config, and takes the initialization state from the wrapper.
 */
package pubnative.bidding

import android.content.Context
import ads.session.AdNetwork
import app.bid.adapter.BaseAdConfig
import pubnative.wrapper.PubNativeWrapper
import app.pubnative.config.PubNativePreBidConfig

abstract class PubNativePreBidProvider(
    protected val pubNativeWrapper: PubNativeWrapper,
    context: Context
) : BaseAdConfig(
    context = context,
    adNetwork = AdNetwork.PUBNATIVE,
    adGroupName = "PubNative PreBid",
    adUnitName = "PubNative PreBid"
) {

    abstract val preBidBannerConfig: PubNativePreBidConfig

    /**
     * Key under which the bid adapter writes the price into the bid string.
     */
    val priceFloorKey = "pn_pf"

    override val isEnabled: Boolean
        get() = preBidBannerConfig.isEnabled

    override val isInitialized: Boolean
        get() = pubNativeWrapper.isInitialized()
}
