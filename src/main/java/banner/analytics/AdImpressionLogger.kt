/*
 * Declares the banner load stages (needed, requested, loaded, failed) on top of the attempt
 * tracking inherited from AttemptListener.
 */
package banner.analytics

import ad.impression.ImpressionData2
import ad.impression.ImpressionId
import app.attempt.analytics.AttemptListener

interface AdImpressionLogger : AttemptListener {

    fun onBannerLoaded(impressionData: ImpressionData2)
    fun onBannerFailed(impressionId: ImpressionId)
    fun onBannerRequested(impressionId: ImpressionId)
    fun onBannerNeeded(placement: String)
}
