package app.lifecycle.appstate

import io.reactivex.Observable

/**
 * States are 101 for foreground and 100 for background.
 */
interface ApplicationStateSource {

    /**
     * Returns true if application currently is in foreground
     */
    fun isInForeground() : Boolean

    /**
     * Returns foreground state stream.
     *
     * @param includeCurrent Whether or not already current state should be emitted
     *
     * @return Foreground state stream
     */
    fun observeForeground(includeCurrent: Boolean): Observable<Int>
}
