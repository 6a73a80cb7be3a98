/*
 * Maps an activity to code 2 when isAdActivity holds for it, otherwise to 3.
 */
package app.ads.state

import android.app.Activity
import ads.session.isAdActivity
import io.reactivex.functions.Function

internal object ActivityToStateMapper : Function<Activity, Int> {
    override fun apply(t: Activity): Int = if (t.isAdActivity()) 2 else 3
}
