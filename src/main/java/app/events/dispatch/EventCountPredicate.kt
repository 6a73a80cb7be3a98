/*
 * Passes a stored-event count once it reaches batchThresholdCount, read from the sender's config
 * on every test.
 */
package app.events.dispatch

import io.reactivex.functions.Predicate

internal class EventCountPredicate<T>(val sender: EtsEventSender) : Predicate<Long> {
    override fun test(t: Long): Boolean {
        val requiredCount = sender.configManager.config.batchThresholdCount
        return t >= requiredCount
    }
}
