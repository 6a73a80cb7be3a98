package app.attempt.analytics

import ad.attempt.data.AdProviderData
import ad.attempt.data.ControllerAttemptData
import ad.impression.ImpressionId
import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import app.logging.AbstractLogger
import app.util.lazy.TimeProvider

/**
 * Utility class for tracking data for [ControllerAttemptData] model.
 *
 * @param adType of [AdType].
 * @param calendar helps to get current time.
 */
internal class AttemptTracker(
    private val adType: AdType,
    private val calendar: TimeProvider,
    private val log: AbstractLogger,
) {

    /**
     * Null until startAttempt and again after takeAttempt; results arriving then are not recorded.
     */
    private var currentAttempt: ControllerAttemptData.Builder? = null

    /**
     * At most one pending request per BidType, which is removed once its result arrives.
     */
    private val providers = mutableMapOf<BidType, AdProviderData.Builder>()

    /**
     * Starts attempt with given [impressionId].
     */
    fun startAttempt(impressionId: ImpressionId) {
        log { "startAttempt: adType=$adType, impressionId=$impressionId." }
        currentAttempt = ControllerAttemptData.Builder(adType, impressionId)
    }

    /**
     * Called for each provider request.
     *
     * @param adProvider which was requested.
     */
    fun onRequest(adProvider: BidType) {
        val hasRequestedFromProvider = providers.containsKey(adProvider)
        log { "onRequest: adProvider=$adProvider, hasRequestedFromProvider=$hasRequestedFromProvider." }

        // A repeated request for the same provider replaces the pending entry and restarts its
        // start timestamp.
        providers += (adProvider to AdProviderData.Builder(adProvider).apply {
            startTimestamp = calendar.currentTimeMillis
        })
    }

    /**
     * Called after each provider request complete.
     *
     * @param providerName which was requested.
     * @param adNetwork which was returned with ad.
     * @param cpm of returned ad.
     * @param issue which was occurred during request, e.g. no fill, timeout etc.
     * @param error which was occurred during request.
     */
    fun onResult(
        providerName: BidType,
        adNetwork: AdNetwork?,
        cpm: Double?,
        issue: String?,
        error: Throwable?
    ) {
        log { "onResult: adProvider=$providerName, adNetwork=$adNetwork, cpm=$cpm, issue=$issue, error=$error." }

        // A result without a matching pending request is ignored.
        val providerData = providers[providerName] ?: run {
            log { "Unable to create provider data for $providerName." }
            return
        }

        providerData.apply {
            endTimestamp = calendar.currentTimeMillis
            // Precedence: a cpm marks success even if an error is given; otherwise the error
            // message wins over issue.
            when {
                cpm != null -> {
                    isSuccess = true
                    this.adNetwork = adNetwork ?: AdNetwork.UNKNOWN
                    this.cpm = cpm
                }
                error != null -> {
                    this.issue = error.message
                }
                else -> {
                    this.issue = issue
                }
            }
        }

        // The snapshot is taken before the pending entry is removed; if no attempt is active, the
        // data is discarded.
        currentAttempt?.adProvidersData?.add(
            AdProviderData(
                adProvider = providerData.adProvider,
                adNetwork = providerData.adNetwork,
                cpm = providerData.cpm,
                startTimestamp = providerData.startTimestamp,
                endTimestamp = providerData.endTimestamp,
                isSuccess = providerData.isSuccess,
                issue = providerData.issue
            )
        )
        providers -= providerName
    }

    /**
     * Returns ControllerAttemptData model instance and clean data for next attempt.
     */
    fun takeAttempt(): ControllerAttemptData? {
        // The model reuses the builder's provider list rather than copying it.
        val model = currentAttempt?.let {
            ControllerAttemptData(
                adType = it.adType,
                impressionId = it.impressionId,
                adProvidersData = it.adProvidersData
            )
        }
        log { "takeAttempt: model=$model" }
        currentAttempt = null
        // Clears pending requests too, so late results from this attempt are ignored in the next
        // one.
        providers.clear()
        return model
    }
}
