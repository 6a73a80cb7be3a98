/*
 * Shared ad config for Facebook prebid adapters. Enabled state follows the subclass's interstitial
 * placement, and initialization is delegated to the bidder controller.
 */
package e.a.a.e0.d.prebid

import android.content.Context
import ads.session.AdNetwork
import app.bid.adapter.BaseAdConfig
import app.bidder.facebook.FacebookBidderController
import e.a.a.e0.d.prebid.placement.PlacementConfig

internal abstract class PreBidAdapter(val facebookWrapper: FacebookBidderController,
                                      context: Context)
  : BaseAdConfig(context, AdNetwork.FACEBOOK, "Facebook PreBid", "Facebook PreBid") {

  abstract val interstitialConfig: PlacementConfig

  /**
   * Prefix that opens each bid payload and is passed to the price floor step.
   */
  val bidPrefix: String = "fb_pf"

  override val isEnabled: Boolean
      get() = interstitialConfig.isEnabled

  override val isInitialized: Boolean
      get() = facebookWrapper.isInitialized()



}
