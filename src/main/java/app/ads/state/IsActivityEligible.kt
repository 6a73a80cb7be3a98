/*
 * Accepts only activities for which the isClientActivity extension returns true.
 */
package app.ads.state

import android.app.Activity
import ads.session.isClientActivity
import io.reactivex.functions.Predicate

internal object IsActivityEligible : Predicate<Activity> {
    override fun test(t: Activity): Boolean = t.isClientActivity()
}
