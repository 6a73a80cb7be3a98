/*
 * Supplies the pre-bid machinery with the rewarded placement settings from the bidder controller's
 * config, returned through the overridden interstitialConfig property.
 */
package app.ads.facebook.rewarded

import android.content.Context
import app.bidder.facebook.FacebookBidderController
import e.a.a.e0.d.prebid.PreBidAdapter
import e.a.a.e0.d.prebid.placement.PlacementConfig

internal class FacebookAdapter(context: Context, facebookWrapper: FacebookBidderController) :
    PreBidAdapter(facebookWrapper, context) {

    override val interstitialConfig: PlacementConfig
        get() = facebookWrapper.config.rewardedConfig
}
