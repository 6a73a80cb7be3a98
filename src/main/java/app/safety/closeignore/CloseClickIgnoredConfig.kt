/*
 * Exposes an on/off flag, a time in milliseconds and a set of ad networks.
 */
package app.safety.closeignore

import ads.session.AdNetwork

interface CloseClickIgnoredConfig {
    val timeShowMillis: Long
    val isEnabled: Boolean
    val networks: Set<AdNetwork>
}
