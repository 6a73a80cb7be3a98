/*
 * Immutable holder whose isEnabled returns the constructor flag. Data-class equality covers all
 * three values.
 */
package app.clickthrough.config

import ads.session.AdNetwork

data class ClickThroughConfigImpl(
    private val isEnabled: Boolean,
    override val timeShowMillis: Long,
    override val networks: Set<AdNetwork>
) : ClickThroughConfig {
    override fun isEnabled(): Boolean {
        return isEnabled
    }
}
