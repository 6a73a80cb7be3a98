package e.a.e.a.storage

import e.a.e.a.storage.model.EventDbo
import e.a.e.a.sync.EtsEvent

/**
 * Map(transform) EtsEvent to EventDbo
 */
internal interface EventMapper {
    /**
     * Builds the stored form of an event; params become text.
     */
    fun map(event: EtsEvent): EventDbo
}
