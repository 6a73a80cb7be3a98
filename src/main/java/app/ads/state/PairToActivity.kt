/*
 * Returns the second element, the activity, of a code and activity pair.
 */
package app.ads.state

import android.app.Activity
import io.reactivex.functions.Function

internal object PairToActivity : Function<Pair<Int, Activity>, Activity> {
    override fun apply(t: Pair<Int, Activity>): Activity = t.second
}
