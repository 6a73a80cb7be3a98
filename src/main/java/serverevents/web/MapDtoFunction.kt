/*
 * Turns a ServerEventsDto into custom Events, one per well-formed entry, keeping the input order.
 */
package serverevents.web

import app.event.Event
import serverevents.web.dto.ServerEventsDto

internal class MapDtoFunction(private val mapper: ServerEventsMapper) : (ServerEventsDto) -> List<Event> {
    override fun invoke(dto: ServerEventsDto): List<Event> {
        // A null event list gives an empty result, not an error.
        val events = dto.events ?: return emptyList()
        val list = mutableListOf<Event>()
        for (event in events) {
            // Any exception while building drops only that entry, including requireNotNull on a
            // missing name or network; missing params become an empty map.
            val parsedEvent = runCatching {
                val builder = Event.CustomEventBuilder(requireNotNull(event.eventNameOrToken))
                    .putMap(event.params ?: emptyMap())
                    .addService(requireNotNull(event.network))
                    .build()
                builder
            }.getOrNull()

            if (parsedEvent != null) {
                list.add(parsedEvent)
            }
        }
        return list
    }
}
