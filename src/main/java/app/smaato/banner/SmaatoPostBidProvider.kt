package app.smaato.banner

import ads.session.AdNetwork
import app.ads.provider.PostBidProvider
import app.smaato.SmaatoWrapper

internal class SmaatoPostBidProvider(
  val wrapper: SmaatoWrapper
) :
    PostBidProvider {
  /**
   * Reported as the post-bid network, distinct from the plain Smaato entry.
   */
  val adProvider = AdNetwork.SMAATO_POSTBID

  override fun getSettings(): AdNetwork {
    return adProvider
  }

  /**
   * Read live from the wrapper's config, so swapping it changes this flag.
   */
  override val isEnabled: Boolean
    get() = wrapper.config.postBidBannerConfig.isEnabled

  override fun isInitialized(): Boolean = wrapper.isInitialized
}
