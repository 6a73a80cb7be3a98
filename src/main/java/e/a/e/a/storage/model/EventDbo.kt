package e.a.e.a.storage.model

/**
 * id 0 marks a row not yet inserted; insert returns the real id.
 */
internal data class EventDbo(
    var id: Long = 0,
    val timestamp: Long,
    val name: String,
    val payloadText: String,
    val isImmediate: Boolean,
    val isAdEvent: Boolean

)
