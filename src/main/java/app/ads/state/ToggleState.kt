/*
 * Two flags plus an Observable stream of their combined state.
 */
package app.ads.state

import io.reactivex.Observable

interface ToggleState {
    var isActive: Boolean
    var isEnabled: Boolean

    fun observeState(): Observable<Boolean>
}
