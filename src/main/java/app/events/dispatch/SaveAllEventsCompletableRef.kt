package app.events.dispatch

import io.reactivex.functions.Action

/**
 * Runs once when sending gets disabled. Each registered event is saved as it comes and none is
 * held in memory, so there is nothing left to write: the DB already holds them all.
 */
internal class SaveAllEventsCompletableRef(private val saver: RegisterEventControllerImpl) : Action {
    /**
     * Left empty on purpose. As an Action it only lets the Completable complete.
     */
    override fun run() {
    }
}
