/*
 * Holds one enable flag; only code in this module can construct it.
 */
package serverevents.config

data class ServerEventsConfig internal constructor(
    val isEnabled: Boolean
)
