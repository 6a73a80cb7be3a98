/*
 * Shared ad configuration for the Amazon pre-bid formats. Subclasses pick which AmazonPreBidConfig
 * applies, the slot UUID and enabled flag are read from it on each access, and readiness comes
 * from the price-config provider.
 */
package ads.amazon.bid

import android.content.Context
import amazon.config.AmazonPreBidConfig
import app.bid.adapter.BaseAdConfig
import ads.session.AdNetwork
import app.core.ads.networks.amazon.AmazonPriceConfigProvider

abstract class AmazonPreBidBase(
    private val amazonWrapper: AmazonPriceConfigProvider,
    context: Context
    ) : BaseAdConfig(context, AdNetwork.AMAZON, "Amazon SlotUUID", "Amazon PreBid") {


    abstract fun getConfig(): AmazonPreBidConfig

    val slotUuid : String
        get() = getConfig().getSlotUuid()

    override val isEnabled: Boolean
        get() {
        return getConfig().isEnabled()
    }

    override val isInitialized: Boolean
        get() {
        return amazonWrapper.isInitialized()
    }

    val wrapper: AmazonPriceConfigProvider
        get() {
            return amazonWrapper
        }

}
