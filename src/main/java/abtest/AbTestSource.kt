package abtest

import io.reactivex.Observable

/**
 * Exposes A/B test group assignments as streams.
 */
interface AbTestSource {

    /**
     * Observe changes to particular test group.
     */
    fun observeTestGroup(testGroup: String): Observable<String>
}
