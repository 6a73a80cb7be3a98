/*
 * Reports Smaato post-bid availability by reading the wrapper on every access, so a config
 * assigned to the wrapper later is seen without rebuilding the provider.
 */
package app.smaato.banner

import ads.session.AdNetwork
import e.a.a.postbid.provider.PostBidProvider
import app.smaato.SmaatoWrapper

internal class SmaatoPostBidProvider(
  val wrapper: SmaatoWrapper
) :
    PostBidProvider {
  val adProvider = AdNetwork.SMAATO_POSTBID

  override val settings: AdNetwork
    get() = adProvider

  override val isEnabled: Boolean
    get() = wrapper.config.postBidBannerConfig.isEnabled()

  override val isInitialized: Boolean get() = wrapper.isInitialized
}
