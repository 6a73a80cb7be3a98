/*
 * Contract for the Facebook network's settings: app id, enabled flag and per-format placement
 * configs.
 */
package e.a.a.e0.d.config

import e.a.a.config.AdsController
import e.a.a.e0.d.prebid.placement.PlacementConfig

interface FacebookConfig : AdsController {
  val appId: String
  val interstitialConfig: PlacementConfig
  val rewardedConfig: PlacementConfig
  val isEnabled: Boolean
}
