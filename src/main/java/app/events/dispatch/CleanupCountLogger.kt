/*
 * Consumer that casts its input to Int and logs it through the cleaner's logger as the count of
 * deleted events.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class CleanupCountLogger<T>(private val cleaner: EventCleanUpManager) : Consumer<T> {

    override fun accept(t: T) = with(t as Int) { cleaner.logger { "[CLEAN] Outdated events clean up finished, deleted: $t" } }

}
