package app.events.dispatch

import e.a.e.a.sync.EtsEvent

/**
 * Runs the save on a background scheduler; l() drops the saved id, so callers only see completion.
 */
internal class SaveEventCompletableRef(private val saver: RegisterEventControllerImpl) : (EtsEvent) -> u.b.a {
    override fun invoke(p1: EtsEvent): u.b.a {
        return u.b.b0.e.a.g(
            u.b.b0.e.f.m(
                    SaveEventCallable(
                        eventSaver = saver,
                        event = p1
                    )
                )
                .i(
                    EventRegisteredConsumer<Any>(
                        saver = saver,
                        event = p1
                    )
                )
                .g(
                    SaveEventErrorConsumer<Any>(
                        saver = saver,
                        event = p1
                    ))
            )
            .l()
            .o(u.b.f0.a.b)
    }
}
