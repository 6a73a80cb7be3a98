/*
 * Immutable post-bid config that holds an enabled flag and ad space ids keyed by Double. The
 * NavigableMap keeps those keys in sorted order.
 */
package app.ads.postbid.config2

import java.util.NavigableMap

data class PostBidConfigImpl(
    private val enabled: Boolean,
    private val adSpaceIds: NavigableMap<Double, String>
) : SmaatoPostBidConfig {
    override fun isEnabled() = enabled
    override fun getAdSpaceIds() = adSpaceIds

    override fun toString() = "SmaatoPostBidConfigImpl(isEnabled=$enabled, adSpaceIds=$adSpaceIds)"
}
