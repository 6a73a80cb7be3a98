/*
 * Contract for recording one ad waterfall: start it, open and fail attempts, finish it, then read
 * the collected data.
 */
package e.a.waterfall

import com.mopub.network.AdResponse

interface WaterfallTracker {
    fun setAdUnitId(adUnitId: String?)
    fun startWaterfall()
    fun startAttempt(adResponse: AdResponse)
    fun failAttempt(errorMessage: String)
    fun getWaterfallData(): WaterfallData?
    fun finishWaterfall(error: String?)
}
