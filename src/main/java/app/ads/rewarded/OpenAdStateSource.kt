/*
 * Lets callers observe states, check loading and readiness per placement, and reset or hide.
 */
package app.ads.rewarded

import io.reactivex.Observable

internal interface OpenAdStateSource {

    fun observeStates(): Observable<Int>

    fun isLoading(placement: String): Boolean

    fun isReady(placement: String): Boolean

    fun reset()

    fun hide()
}
