/*
 * An event as recorded: name, params bundle, timestamp and two routing flags.
 */
package e.a.e.a.sync

import android.os.Bundle

data class EtsEvent(
    val name: String,
    val params: Bundle,
    val timestamp: Long,
    val isImmediate: Boolean,
    val isAdEvent: Boolean
)
