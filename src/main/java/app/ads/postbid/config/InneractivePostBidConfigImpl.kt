/*
 * Holds a post-bid setup with value equality: two instances match when isEnabled and spots are
 * equal. hashCode agrees with this, e.g. enabled gives 31 + spots.hashCode() and disabled gives
 * spots.hashCode().
 */
package app.ads.postbid.config

import java.util.NavigableMap

class InneractivePostBidConfigImpl(
    override val isEnabled: Boolean,
    override val spots: NavigableMap<Double, String>
) : PostBidConfig {

    override fun equals(other: Any?): Boolean = (this === other) || (other is InneractivePostBidConfigImpl &&
            (this.isEnabled == other.isEnabled) &&
            (this.spots == other.spots))

    override fun hashCode(): Int = (if (this.isEnabled) 1 else 0) * 31 + this.spots.hashCode()

    override fun toString(): String = with(StringBuilder("InneractivePostBidConfigImpl(isEnabled=")) {
        append(isEnabled)
        append(", spots=")
        append(this@InneractivePostBidConfigImpl.spots)
        append(")")
    }.toString()
}
