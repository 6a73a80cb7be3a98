/*
 * Callable that deletes events older than the given timestamp and returns the repository's deleted
 * count.
 */
package app.events.dispatch

import java.util.concurrent.Callable

internal class OutdatedEventsCleanupTask(
        private val cleaner: EventCleanUpManager,
        private val timestamp: Long
) : Callable<Int> {

    override fun call(): Int {
        return cleaner.cleanUpOutdatedEventRepository.deleteOlderThan(timestamp)
    }

}
