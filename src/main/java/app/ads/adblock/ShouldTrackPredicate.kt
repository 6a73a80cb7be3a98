/*
 * Passes an item only when it is true; the network check runs only after that.
 */
package app.ads.adblock

import io.reactivex.functions.Predicate

internal class ShouldTrackPredicate(
    private val tracker: AdBlockSessionTracker
) : Predicate<Any> {

    override fun test(t: Any): Boolean = t as Boolean && tracker.config.isNetworkAvailable()
    
}
