/*
 * Maps each event id to a Single that sends it on the io scheduler. Any error is logged and
 * replaced by -1, so the Single always succeeds, and the result code is then logged.
 */
package app.events.dispatch

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class EventIdSendMapper(
    val controller: ImmediateEventController
) : Function<Long, Single<Int>> {

    override fun apply(eventId: Long): Single<Int> =
        Single.fromCallable(ImmediateEventLoadTask(this, eventId))
            .subscribeOn(Schedulers.io())
            .onErrorReturn(ImmediateSendErrorHandler(this, eventId))
            .doOnSuccess(ImmediateSendResultLogger(this, eventId))

}
