/*
 * Specializes the shared Amazon pre-bid base for rewarded ads by choosing the rewarded slot
 * settings from the provider's configuration.
 */
package amazon.rewarded

import app.core.ads.networks.amazon.AmazonPriceConfigProvider
import ads.amazon.bid.AmazonPreBidBase
import amazon.config.AmazonPreBidConfig
import android.content.Context

class AmazonRewardedAdapter(context: Context, private val amazonWrapper: AmazonPriceConfigProvider) : AmazonPreBidBase(amazonWrapper, context) {
    /**
     * The provider is queried on each call, so this adapter keeps no copy of the configuration.
     */
    override fun getConfig(): AmazonPreBidConfig = amazonWrapper.getConfig().preBidRewardedConfig
}
