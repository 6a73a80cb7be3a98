package ads.banner.controller

import io.reactivex.functions.Predicate

/**
 * Checks if the Lifecycle state transition event code is 202
 */
object ShowEventPredicate : Predicate<Any> {
    /**
     * Matches the code CycleEventHandler handles by hiding the banner.
     */
    override fun test(o1: Any): Boolean {
        return ((o1 as Pair<*, *>).first as Number).toInt() == 202
    }
}
