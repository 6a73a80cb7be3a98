/*
 * Enabled flag and placement id for one ad placement.
 */
package e.a.a.e0.d.prebid.placement

interface PlacementConfig {
  val isEnabled: Boolean
  val placement: String
}
