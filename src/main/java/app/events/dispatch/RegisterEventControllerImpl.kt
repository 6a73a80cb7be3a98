/*
 * Accepts events only while the current config is enabled, passes each one through the enrichers
 * and posts it to a subject. While enabled, a subscription built in init maps each posted event to
 * a save Completable. When the flag turns false, that subscription is disposed and a one-off bulk
 * save runs on the io scheduler, which logs when it completes and logs and swallows its errors.
 */
package app.events.dispatch

import analytics.ets.common.EventEnricher
import app.events.config.EtsConfigProvider
import e.a.e.a.sync.EtsEvent
import e.a.e.a.sync.EventRecorder
import app.logging.AbstractLogger
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Skips events while disabled and appends common event params
 * */
internal class RegisterEventControllerImpl(
        val configManager: EtsConfigProvider,
        val registerEventRepository: EventRecorder,
        val eventParamsAppenders: List<EventEnricher>,
        val logger: AbstractLogger
) : RegisterEventController {

    /*
    Saving stream disposable
     */
    val disposables = SerialDisposable()

    /**
     * A PublishSubject keeps no history, so events posted while no saving subscription is attached
     * are not saved by this stream.
     */
    val eventSubject = PublishSubject.create<EtsEvent>()

    /**
     * Serialized, so onNext calls from several threads are delivered one at a time to subscribers
     * such as the immediate sender.
     */
    val eventIdSubject = PublishSubject
            .create<Long>()
            .toSerialized()

    override val eventIdStream: Observable<Long> = eventIdSubject

    /**
     * The check reads the config snapshot at call time, so an event registered just as the flag
     * changes follows whichever value config returns then.
     */
    override fun registerEvent(event: EtsEvent) {
        // skip event if not enabled
        if (!configManager.config.isEnabled)
            return
        // configure common event params
        eventParamsAppenders.forEach { it.enrich(event) }
        // post event
        eventSubject.onNext(event)
    }

    /**
     * The config stream is filtered to isEnabled changes only, so the branch below runs once for
     * each transition, plus once for the first value.
     */
    init {
        configManager
                .configStream
                .map { it.isEnabled }
                .distinctUntilChanged()
                .doOnNext {
                    // flatMapCompletable subscribes to each event's save Completable as it
                    // arrives, so several saves can be in flight at once.
                    if (it) {
                        /*
                         * Saving stream
                         */
                        val disposable =
                                eventSubject
                                        .flatMapCompletable(FunctionMapper(SaveEventCompletableRef(this)))
                                        .subscribe()
                        // Safe without disposing first, because distinctUntilChanged always puts a
                        // false between two trues, and its set(null) already disposes the previous
                        // subscription.
                        disposables.replace(disposable)
                    } else {
                        // Per-event saving stops here, before the bulk save below is started.
                        disposables.set(null)

                        // onErrorComplete keeps a failed bulk save from reaching subscribe()
                        // without an error handler, after SaveErrorConsumer has logged it.
                        Completable.fromAction(SaveAllEventsCompletableRef(this))
                                .subscribeOn(Schedulers.io())
                                .doOnComplete { logger { "[SAVE] All events saved to the DB. (Disabled flow)" } }
                                .doOnError(SaveErrorConsumer<Throwable>(this))
                                .onErrorComplete()
                                .subscribe()
                    }
                }
                .subscribe()
    }

}
