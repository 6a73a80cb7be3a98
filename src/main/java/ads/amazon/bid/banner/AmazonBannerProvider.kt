/*
 * Supplies banner pre-bid settings by taking the banner section of the provider's config, from
 * which the base class reads slot and enabled state.
 */
package ads.amazon.bid.banner

import android.content.Context
import amazon.config.AmazonPreBidConfig
import ads.amazon.bid.AmazonPreBidBase
import app.core.ads.networks.amazon.AmazonPriceConfigProvider

class AmazonBannerProvider(context: Context, private val amazonWrapper : AmazonPriceConfigProvider) : AmazonPreBidBase(amazonWrapper, context) {


    override fun getConfig(): AmazonPreBidConfig {
      return  amazonWrapper.getConfig().preBidBannerConfig
    }
}
