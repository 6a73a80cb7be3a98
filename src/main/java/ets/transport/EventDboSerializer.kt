/*
 * Templates an event into JSON; payloadText is inserted raw, unquoted.
 */
package ets.transport

import e.a.e.a.storage.model.EventDbo

internal class EventDboSerializer {

    fun serializeEvent(event: EventDbo): String = "{\"tname\":\"${event.name}\",\"ttime\":${event.timestamp},\"payload\":${event.payloadText}}"
}
