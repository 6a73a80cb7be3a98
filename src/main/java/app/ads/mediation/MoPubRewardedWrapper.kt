/*
 * Extends the shared MoPub contract with showing rewarded videos, per-ad-unit listener
 * registration, and lookups of an ad unit's response and waterfall data.
 */
package app.ads.mediation

import ads.mopub.rewarded.MoPubRewardedListener
import e.a.waterfall.WaterfallData
import com.mopub.network.AdResponse

internal interface MoPubRewardedWrapper : MoPubWrapper {

    fun showRewardedVideo(adUnit: String)

    fun addListener(listener: MoPubRewardedListener)

    fun removeListener(listener: MoPubRewardedListener)

    fun getAdResponse(adUnit: String): AdResponse?

    fun getWaterfallData(adUnit: String): WaterfallData?
}
