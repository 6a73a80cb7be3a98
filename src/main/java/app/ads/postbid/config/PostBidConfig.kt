/*
 * Exposes an enabled flag and spot strings keyed by sorted Double values.
 */
package app.ads.postbid.config

import java.util.NavigableMap

interface PostBidConfig {
    val isEnabled: Boolean
    val spots: NavigableMap<Double, String>
}
