package analytics.ets.connection

import e.a.e.a.storage.model.EventDbo

/**
 * Sends events to the appropriate endpoint.
 */
internal interface EventSender {

    /**
     * Sends a single event.
     */
    fun sendSingle(event: EventDbo): Int

    /**
     * Makes batch from the supplied events and sends it to the appropriate endpoint.
     */
    fun sendBatch(events: List<EventDbo>): Int
}
