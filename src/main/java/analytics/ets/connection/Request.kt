/*
 * Payloads for the two send paths; both carry the device UUID as adid plus the app id.
 */
package analytics.ets.connection

import e.a.e.a.storage.model.EventDbo

internal sealed class Request {

    internal data class SingleEvent(
        val adid: String,
        val appId: String,
        val event: EventDbo
    ) : Request()

    data class BatchEvent(
        val adid: String,
        val appId: String,
        val events: List<EventDbo>
    ) : Request()
}
