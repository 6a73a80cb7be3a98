/*
 * Banner prebid provider whose config is the wrapper's banner prebid settings, read again on each
 * call.
 */
package app.ads.prebid.smaato.banner

import android.content.Context
import app.ads.prebid.smaato.SmaatoPreBidProvider
import app.smaato.SmaatoWrapper

class SmaatoBannerPreBidProvider(
    context: Context,
    private val smaatoWrapper: SmaatoWrapper
) : SmaatoPreBidProvider(smaatoWrapper, context) {
    override fun getConfig() = smaatoWrapper.config.preBidBannerConfig

}
