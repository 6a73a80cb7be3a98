/*
 * Plain value holder for the pre-bid settings, with equality and copy from the data class.
 */
package app.pubnative.config

data class PubNativePreBidConfigImpl(
  override val isEnabled: Boolean,
  override val zoneId: String
) : PubNativePreBidConfig
