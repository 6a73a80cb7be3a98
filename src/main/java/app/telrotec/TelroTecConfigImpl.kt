/*
 * Immutable holder for broken-render settings. isEnabled returns the constructor flag unchanged.
 */
package app.telrotec

import ads.session.AdNetwork

data class TelroTecConfigImpl(
    private val isEnabled: Boolean,
    override val timeShowMillis: Long,
    override val networks: Set<AdNetwork>
) : TelroTecConfig {
    override fun isEnabled(): Boolean {
        return isEnabled
    }
}
