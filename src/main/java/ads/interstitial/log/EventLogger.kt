package ads.interstitial.log

import ad.impression.ImpressionData2
import ad.impression.ImpressionId

/**
 * Steps of the interstitial load cycle and of the game's show requests.
 */
internal interface EventLogger {
    /**
     * Sent for every allowed show request, before the delay and readiness checks.
     */
    fun onNeeded(placement: String)
    fun onRequested(impressionId: ImpressionId)
    fun onCached(impressionData: ImpressionData2)
    fun onFailed(impressionId: ImpressionId)
}
