/*
 * Turns one bid attempt into a single "ad_attempt_prebid_v1" analytics event and sends it to the
 * injected listener. The event always carries the ad type, start time, ad group, ad unit and
 * duration, and adds the price and the issue only when present.
 */
package bid.attempt

import ads.session.AdType
import analytics.core.EventListener
import app.event.AnalyticsEvent
import com.lorrafen.ads.bid.analytics.BidAttemptSerializer
import com.google.gson.GsonBuilder

internal class AnalyticsBidAttemptLogger(private val analytics: EventListener) : BidAttemptLogger {

    private val gson = GsonBuilder()
        .registerTypeAdapter(BidAttemptData::class.java, BidAttemptSerializer())
        .create()
    private val type = BidAttemptListToken().type

    /**
     * Logs the bid attempt to analytics.
     */
    override fun logAttempt(adType: AdType, attemptData: BidAttemptData) {
        val eventName = "ad_attempt_prebid_v1"
        AnalyticsEvent.AnalyticsEventBuilder(eventName).apply {
            putString("ad_type", adType)

            // The attempt must be a BidAttemptDataImpl, or this cast throws ClassCastException.
            val data = attemptData as BidAttemptDataImpl
            putLong("start", data.startTimestamp)
            putString("adgroup_name", data.adGroupName)
            putString("adunit_name", data.adUnitName)
            putLong("delta", data.attemptDurationMillis)
            // A zero price, which is also the Builder default, leaves the cpm field out of the
            // event.
            if (data.cpm > 0f) {
                putString("cpm", data.cpm.toDouble())
            }
            // The issue is added only when it is non-null.
            if (data.hasIssue) {
                putString("issue", data.issue)
            }
        }.build().dispatchTo(analytics)
    }
}
