/*
 * Contract for a showable ad that shows per placement on an Activity, streams Int states, exposes
 * impression data and is released by destroy.
 */
package app.ads.rewarded

import android.app.Activity
import ad.impression.ImpressionData2
import io.reactivex.Observable

internal interface NativeAd {

    fun isShowing(): Boolean

    fun show(placement: String, activity: Activity): Boolean

    fun observeState(): Observable<Int>

    val impressionData: ImpressionData2

    fun destroy()
}
