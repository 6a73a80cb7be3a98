/*
 * Value holder for a placement's enabled flag and id, compared by value as a data class.
 */
package e.a.a.e0.d.prebid.placement

internal data class PlacementConfigImpl(
    override val isEnabled: Boolean,
    override val placement: String) : PlacementConfig {

  override fun toString(): String {
    return "FacebookPreBidConfigImpl(isEnabled=$isEnabled, placement=$placement)"
  }
}
