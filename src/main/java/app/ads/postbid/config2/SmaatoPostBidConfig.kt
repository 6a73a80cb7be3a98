/*
 * Post-bid settings: an enabled flag plus ad space ids in a map ordered by Double key.
 */
package app.ads.postbid.config2

import java.util.NavigableMap

interface SmaatoPostBidConfig {
    fun isEnabled(): Boolean
    fun getAdSpaceIds(): NavigableMap<Double, String>
}
