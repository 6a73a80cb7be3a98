/*
 * Stateless predicate that passes only events whose code is 202; one shared instance serves all
 * callers.
 */
package fragment

import android.app.Activity
import io.reactivex.functions.Predicate

internal class StoppedFilter : Predicate<Any> {

    override fun test(event: Any): Boolean {
        event as Pair<Int, Activity>
        return event.first == 202
    }

    companion object {
        val instance = StoppedFilter()
    }
}
