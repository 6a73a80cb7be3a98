/*
 * Extends AttemptListener with rewarded loading callbacks: request and failure take an
 * ImpressionId, the two cache reports take ImpressionData2, and onNeeded takes a placement.
 */
package app.ads.rewarded.tracking

import app.attempt.analytics.AttemptListener
import ad.impression.ImpressionData2
import ad.impression.ImpressionId

interface RewardedEvents : AttemptListener {
    fun onImpression(impressionData: ImpressionData2)
    fun onFailed(impressionId: ImpressionId)
    fun onRequested(impressionId: ImpressionId)
    fun onNeeded(placement: String)

    fun onCachedLanviTec(impressionData: ImpressionData2)
}
