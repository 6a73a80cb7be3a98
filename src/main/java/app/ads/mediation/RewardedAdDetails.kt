/*
 * Records a rewarded ad impression whose revenue comes from MoPub impression data, falling back to
 * 0.0 when none is reported. It copies that data and the line-item pairs into analytics events.
 */
package app.ads.mediation

import android.os.Bundle
import ads.session.AdType
import ads.session.AdNetwork
import ad.impression.ImpressionId
import ad.impression.ImpressionRecord
import app.event.AnalyticsEvent
import com.mopub.network.ImpressionData

internal class RewardedAdDetails(
    adType: AdType,
    id: ImpressionId,
    time: Long,
    loadTime: Long,
    network: AdNetwork,
    adUnit: String,
    creativeId: String?,
    val impressionData: ImpressionData,
    val lineItems: Map<String, String>
) : ImpressionRecord(
    adType = adType,
    id = id,
    revenue = impressionData.publisherRevenue ?: 0.0,
    time = time,
    loadTime = loadTime,
    network = network,
    adUnit = adUnit,
    creativeId = creativeId
) {

    /**
     * Built once on first use: each top-level JSON key becomes a string entry with the mopub_ilrd_
     * prefix, so key x becomes mopub_ilrd_x.
     */
    private val ilrdBundle by lazy {
        Bundle().apply {
            impressionData.jsonRepresentation.let { json ->
                json.keys().forEach { key ->
                    val ilrdParam = String.format("mopub_ilrd_%s", key)
                    putString(ilrdParam, json.getString(key))
                }
            }
        }
    }

    /**
     * Base fields go in first, then the impression-level entries, then the line items.
     */
    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        super.fillEvent(eventBuilder)
        eventBuilder.putAll(ilrdBundle)
        lineItems.forEach { (key, value) ->
            eventBuilder.putString(key, value ?: "unknown")
        }
    }
}
