/*
 * Supplies the interstitial placement by reading it from the bidder controller's config on each
 * access, so changes to that config show up.
 */
package e.a.a.e0.d.prebid.interstitial

import android.content.Context
import app.bidder.facebook.FacebookBidderController
import e.a.a.e0.d.prebid.PreBidAdapter

internal class FacebookInterstitialProvider(
    context: Context,
    facebookWrapper: FacebookBidderController
) : PreBidAdapter(facebookWrapper, context) {

  override val interstitialConfig
      get() = facebookWrapper.config.interstitialConfig
}
