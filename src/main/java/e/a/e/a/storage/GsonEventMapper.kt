/*
 * Turns an EtsEvent into a storage row, copying its fields and serializing the params Bundle to
 * JSON text.
 */
package e.a.e.a.storage

import android.os.Bundle
import com.google.gson.Gson
import e.a.e.a.storage.model.EventDbo
import e.a.e.a.sync.EtsEvent

/**
 * Uses GSON for serializing [EtsEvent.params]
 */
internal class GsonEventMapper(private val gson: Gson) : EventMapper {
    /**
     * The row's id is left at its default of 0.
     */
    override fun map(event: EtsEvent): EventDbo {
        return EventDbo(
            timestamp = event.timestamp,
            name = event.name,
            payloadText = gson.toJson(event.params, Bundle::class.java),
            isImmediate = event.isImmediate,
            isAdEvent = event.isAdEvent
        )
    }
}
