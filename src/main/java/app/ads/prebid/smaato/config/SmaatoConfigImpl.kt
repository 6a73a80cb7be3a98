/*
 * Immutable prebid config, where data-class equality compares both the enabled flag and the ad
 * space id.
 */
package app.ads.prebid.smaato.config

data class SmaatoConfigImpl(
    private val enabled: Boolean,
    private val adSpaceId: String
) : SmaatoConfig {
    override fun isEnabled() = enabled
    override fun getAdSpaceId() = adSpaceId

    override fun toString() = "SmaatoPreBidConfigImpl(isEnabled=$enabled, adSpaceId=$adSpaceId)"
}
