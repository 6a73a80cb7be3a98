/*
 * Passes a code and activity pair only when its code is 102.
 */
package app.ads.state

import android.app.Activity
import io.reactivex.functions.Predicate

internal object PairCode102Predicate : Predicate<Pair<Int, Activity>> {
    override fun test(t: Pair<Int, Activity>): Boolean = t.first == 102
}
