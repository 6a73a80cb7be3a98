package app.ads.openad

import io.reactivex.Observable

/**
 * Controlling interface for open ad.
 */
interface OpenAdController {

    /**
     * Enqueues ad loading cycle.
     */
    fun enable()

    /**
     * Disables all ad loading.
     */
    fun disable()

    /**
     * Checks if ad is loaded.
     */
    fun isLoaded(): Boolean

    /**
     * Checks if current ad state allows to show it.
     */
    fun canShow(): Boolean

    /**
     * Returns current state of the ad.
     */
    fun getState(): Observable<Int>
}
