/*
 * Registers the PubNative banner provider with the shared bid adapter for the banner format, and
 * hands back the provider itself as the adapter's config.
 */
package app.pubnative.banner

import ads.session.AdType as AdFormat
import app.bid.adapter.AdConfig
import pubnative.bidding.PubNativeBidAdapter

internal class PubNativeBannerWrapper(val provider: PubNativeBannerProvider) : PubNativeBidAdapter(
  provider,
  AdFormat.BANNER
) {

  override val config: AdConfig get() = provider
}
