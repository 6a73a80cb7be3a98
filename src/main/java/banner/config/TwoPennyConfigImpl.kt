/*
 * Immutable data-class holder for the two-penny settings, compared by value.
 */
package banner.config

internal data class TwoPennyConfigImpl(
    override val isEnabled: Boolean,
    override val timeShowMillis: Long,
    override val precacheTimeLoadMillis: Long,
    override val switchBarrier: Int
) : TwoPennyConfig
