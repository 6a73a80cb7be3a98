/*
 * Stored form of an event; only id is mutable, the rest fixed.
 */
package e.a.e.a.storage.model

internal data class EventDbo(
    @JvmField var id: Long = 0,
    @JvmField val timestamp: Long,
    @JvmField val name: String,
    @JvmField val payloadText: String,
    @JvmField val isImmediate: Boolean,
    @JvmField val isAdEvent: Boolean

)
