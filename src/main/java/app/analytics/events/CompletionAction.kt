/*
 * Completes the manager's eventsCompletable once the startup config read and apply finish.
 */
package app.analytics.events

import io.reactivex.functions.Action

internal class CompletionAction(
    private val owner: EventConfigManager
) : Action {

    override fun run() {
        owner.eventsCompletable.onComplete()
    }
}
