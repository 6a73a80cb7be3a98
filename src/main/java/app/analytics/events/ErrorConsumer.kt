/*
 * Forwards a startup read failure to both configSubject and eventsCompletable, which terminates
 * both subjects.
 */
package app.analytics.events

import io.reactivex.functions.Consumer

internal class ErrorConsumer(
    private val owner: EventConfigManager
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        owner.configSubject.onError(e)
        owner.eventsCompletable.onError(e)
    }
}
