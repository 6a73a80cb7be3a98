package app.ads.state

import io.reactivex.Observable

/**
 * An on/off state that is true only while both flags are set.
 */
interface ToggleState {
    val isActive: Boolean
    val isEnabled: Boolean

    fun setEnabled(value: Boolean)
    fun setActive(value: Boolean)

    fun observeState(): Observable<Boolean>
}
