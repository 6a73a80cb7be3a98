/*
 * Binds the PubNative wrapper and context to the shared pre-bid provider and exposes the banner
 * pre-bid settings, which are read from the wrapper's config on every access rather than stored.
 */
package app.pubnative.banner

import android.content.Context
import pubnative.wrapper.PubNativeWrapper
import pubnative.bidding.PubNativePreBidProvider
import app.pubnative.config.PubNativePreBidConfig

class PubNativeBannerProvider(
  context: Context,
  pubNativeWrapper: PubNativeWrapper
) : PubNativePreBidProvider(pubNativeWrapper, context) {

  override val preBidBannerConfig: PubNativePreBidConfig get() =
    pubNativeWrapper.config.preBidBannerConfig
}
