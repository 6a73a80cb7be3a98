/*
 * Groups per-provider attempt results under one ad type and impression, and its Builder collects
 * them in a mutable list.
 */
package ad.attempt.data

import ads.session.AdType
import ad.impression.ImpressionId

data class ControllerAttemptData(
    val adType: AdType,
    val impressionId: ImpressionId,
    val adProvidersData: List<AdProviderData>
) {
    class Builder(val adType: AdType, val impressionId: ImpressionId) {
        val adProvidersData = mutableListOf<AdProviderData>()
    }
}
