/*
 * Base Smaato prebid provider for the SMAATO network. Its enabled state comes from the subclass's
 * config, and its initialized state comes from the shared Smaato wrapper.
 */
package app.ads.prebid.smaato

import ads.session.AdNetwork
import android.content.Context
import app.ads.prebid.smaato.config.SmaatoConfig
import app.bid.adapter.BaseAdConfig
import app.smaato.SmaatoWrapper

abstract class SmaatoPreBidProvider(
    private val smaatoWrapper: SmaatoWrapper,
    context: Context
) : BaseAdConfig(context, AdNetwork.SMAATO, "Smaato PreBid", "Smaato PreBid") {

    override val isEnabled: Boolean get() = getConfig().isEnabled()

    override val isInitialized: Boolean get() = smaatoWrapper.isInitialized

    /**
     * This is read afresh on every isEnabled check.
     */
    abstract fun getConfig(): SmaatoConfig
}
