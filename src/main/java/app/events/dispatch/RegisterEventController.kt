package app.events.dispatch

import e.a.e.a.sync.EtsEvent
import io.reactivex.Observable

/**
 * Registers events and exposes a stream of event ids
 * */
interface RegisterEventController {

    /**
     * Ids of registered events; ImmediateEventController subscribes to it only while enabled.
     */
    val eventIdStream: Observable<Long>

    fun registerEvent(event: EtsEvent)

}
