/*
 * While the config's isEnabled flag is true, sends each id from the register controller's id
 * stream at once, through EventIdSendMapper. When the flag turns false, that send subscription is
 * disposed. Construction first clears the sender, then subscribes to the config stream, so
 * clearing finishes before any send starts.
 */
package app.events.dispatch

import app.events.config.EtsConfigProvider
import e.a.e.a.sync.EventSender
import app.logging.AbstractLogger
import io.reactivex.disposables.SerialDisposable

/**
 * Sends registered events right away while the feature is enabled
 * */
internal class ImmediateEventController(
        configManager: EtsConfigProvider,
        val registerEventController: RegisterEventController,
        val immediateSendEventRepository: EventSender,
        val logger: AbstractLogger
) {

    /*
    Immediate send stream disposable
     */
    private val disposables = SerialDisposable()

    init {
        // failures on clearing are ignored
        try {
            immediateSendEventRepository.clearAll()
        } catch (t: Throwable) {
        }

        configManager
                .configStream
                .map { it.isEnabled }
                .distinctUntilChanged()
                .doOnNext {
                    // flatMapSingle lets sends for different ids overlap on io threads, and
                    // results arrive in completion order rather than id order.
                    if (it) {

                        /*
                        Immediate send stream
                         */
                        val disposable =
                                registerEventController.eventIdStream
                                        .flatMapSingle(EventIdSendMapper(this))
                                        .subscribe()
                        // replace does not dispose the old subscription, but distinctUntilChanged
                        // always puts a false between two trues, and its set(null) disposes it, so
                        // at most one send subscription is live.
                        disposables.replace(disposable)
                    } else
                        disposables.set(null)
                }
                .subscribe()

    }

}
