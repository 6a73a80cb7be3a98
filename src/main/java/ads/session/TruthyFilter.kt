package ads.session

import io.reactivex.functions.Predicate

/**
 * To be used in [io.reactivex.Observable.filter] method to return only truthy (`true`) values.
 */
class TruthyFilter : Predicate<Boolean> {
    /**
     * Passes through only true values.
     */
    override fun test(it: Boolean): Boolean = it
}
