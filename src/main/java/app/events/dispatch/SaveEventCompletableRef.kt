/*
 * Turns an event into a Completable that records it. SaveEventCallable writes the event,
 * EventRegisteredConsumer forwards the id for immediate events, and SaveEventErrorConsumer sees
 * any failure.
 */
package app.events.dispatch

import e.a.e.a.sync.EtsEvent
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

internal class SaveEventCompletableRef(private val saver: RegisterEventControllerImpl) : (EtsEvent) -> Completable {
    override fun invoke(p1: EtsEvent): Completable {
        // onErrorComplete turns a failed save into normal completion, so subscribers never get the
        // error; nothing runs until subscription, and the work then runs on an IO thread.
        return CompletableFromSingle(
            SingleFromCallable(
                    SaveEventCallable(
                        eventSaver = saver,
                        event = p1
                    )
                )
                .doOnSuccess(
                    EventRegisteredConsumer<Any>(
                        saver = saver,
                        event = p1
                    )
                )
                .doOnError(
                    SaveEventErrorConsumer<Any>(
                        saver = saver,
                        event = p1
                    ))
            )
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }
}
