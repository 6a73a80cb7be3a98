/*
 * Describes a pre-bid placement as an on/off switch plus the zone id to request.
 */
package app.pubnative.config

interface PubNativePreBidConfig {
  val isEnabled: Boolean
  val zoneId: String
}
