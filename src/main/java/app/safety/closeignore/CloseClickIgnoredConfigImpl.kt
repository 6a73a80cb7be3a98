/*
 * Data-class holder of the three settings; equals, hashCode and copy cover all of them.
 */
package app.safety.closeignore

import ads.session.AdNetwork

internal data class CloseClickIgnoredConfigImpl(
    override val isEnabled: Boolean,
    override val timeShowMillis: Long,
    override val networks: Set<AdNetwork>
) : CloseClickIgnoredConfig
