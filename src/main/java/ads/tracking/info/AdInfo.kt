package ads.tracking.info

import ad.impression.ImpressionData2
import app.safety.info.SafetyInfo
import app.safety.info.SafetyInfoImpl

/**
 * The safety details of a shown ad, as its trackers write them into events; a missing creative id
 * is sent as "unknown", as the impression's own events do.
 */
internal fun ImpressionData2.toAdInfo(): SafetyInfo =
    SafetyInfoImpl(id, adType, creativeId ?: "unknown", network)
