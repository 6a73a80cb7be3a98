/*
 * Passes only activity events whose activity is this exact instance, compared by reference; a
 * non-Pair event throws ClassCastException.
 */
package fragment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Predicate

internal class ActivityMatchFilter(
    private val activity: FragmentActivity
) : Predicate<Any> {

    override fun test(event: Any): Boolean {
        event as Pair<Int, Activity>
        return event.second === activity
    }
}
