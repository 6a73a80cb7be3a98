package app.ads.openad

import android.app.Activity
import ads.session.AdNetwork
import io.reactivex.Observable

/**
 * Open ad.
 */
internal interface OpenAd {

    /**
     * True while the ad is being shown.
     */
    fun isShowing(): Boolean

    /**
     * Get ad information model.
     */
    fun getInfo(): AdNetwork

    /**
     * Get ad states.
     */
    fun getStates(): Observable<Int>

    /**
     * Show ad.
     *
     * @return true if is shown successfully, false otherwise.
     */
    fun show(activity: Activity): Boolean

    /**
     * Destroy all resources.
     */
    fun destroy()
}
