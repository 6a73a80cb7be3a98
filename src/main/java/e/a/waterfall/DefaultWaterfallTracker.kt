/*
 * Records the ad-loading attempts of one waterfall for an ad unit and hands them out as
 * WaterfallData once it ends. The expected call order is startWaterfall, then startAttempt and
 * failAttempt for each ad response, then finishWaterfall, which closes any open attempt, and
 * finally getWaterfallData. Calls made out of this order are logged as MoPub errors and ignored,
 * never thrown. State lives in the atomic started flag, the single open attempt and the list of
 * finished attempts; only the flag is atomic.
 */
package e.a.waterfall

import com.mopub.common.logging.MoPubLog
import com.mopub.network.AdResponse
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean

class DefaultWaterfallTracker : WaterfallTracker {

    /**
     * Finished attempts in the order they closed; cleared only by startWaterfall, so results stay
     * readable after finishWaterfall.
     */
    private val attempts = mutableListOf<WaterfallAttemptData>()
    private var started : AtomicBoolean = AtomicBoolean(false)
    /**
     * Non-null only between startAttempt and failAttempt or finishWaterfall, so at most one
     * attempt is open at a time.
     */
    private var currentAttempt : CurrentAttemptData? = null
    private var adUnitId : String? = null

    override fun setAdUnitId(adUnitId: String?) {
        // A change during a running waterfall is only logged; the new id is still applied below.
        if (this.adUnitId != adUnitId && started.get()) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "AdUnitId changed in progress")
        }
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "AdUnitId changed from ${this.adUnitId} to $adUnitId")
        this.adUnitId = adUnitId
    }

    override fun startWaterfall() {
        // getAndSet checks and sets the flag in one step, so a second start is ignored and the
        // collected attempts are kept.
        if (started.getAndSet(true)) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't start waterfall, already started, skipped, adUnit: $adUnitId")
            return
        }

        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "adUnit: $adUnitId")
        // Clearing at start rather than at finish keeps the previous waterfall's results available
        // until a new one begins.
        attempts.clear()
    }

    override fun startAttempt(adResponse: AdResponse) {
        if (!started.get()) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't start attempt, waterfall not started, skipped, adUnit: $adUnitId")
            return
        }

        if (currentAttempt != null) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't start attempt, previous is in progress, skipped, adUnit: $adUnitId")
            return
        }

        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "adUnit: $adUnitId")
        currentAttempt = CurrentAttemptData(adResponse)
    }

    override fun failAttempt(errorMessage: String) {
        if (!started.get()) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't finish attempt, waterfall not started, skipped, adUnit: $adUnitId")
            return
        }

        // Local copy so the mutable property can be smart-cast to non-null below.
        val currentAttempt = currentAttempt
        if (currentAttempt == null) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't finish attempt, attempt wasn't started, skipped, adUnit: $adUnitId")
            return
        }

        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "error: $errorMessage, adUnit: $adUnitId")
        attempts.add(buildAttemptData(
            attempt = currentAttempt,
            isSuccess = false)
        )
        this.currentAttempt = null
    }

    override fun getWaterfallData(): WaterfallData? {
        // Data is withheld while the waterfall runs; afterwards toList returns a copy that a later
        // clear does not change, and an empty list still yields non-null WaterfallData.
        if (started.get()) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't get waterfall data, waterfall is in progress, adUnit: $adUnitId")
            return null
        }

        val results = attempts.toList()
        if (results.isEmpty()) {
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "Attempts are empty, adUnit: $adUnitId")
        }
        return WaterfallData(results)
    }

    override fun finishWaterfall(error: String?) {
        MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "finishing waterfall")
        // Resets the flag even when no attempt is open, ending the waterfall either way.
        if (!started.getAndSet(false)) {
            MoPubLog.log(MoPubLog.SdkLogEvent.ERROR, "Can't finish waterfall, waterfall not started, skipped, adUnit: $adUnitId")
            return
        }

        // Only the open attempt is recorded here; it counts as a success exactly when error is
        // null, e.g. WaterfallRegistry.reportError with a null code.
        currentAttempt?.let { attemptData ->
            MoPubLog.log(MoPubLog.SdkLogEvent.CUSTOM, "finish attempt with error: $error, adUnit: $adUnitId")
            attempts.add(buildAttemptData(
                attempt = attemptData,
                isSuccess = error == null
            ))
        }

        currentAttempt = null
    }

    private fun buildAttemptData(attempt: CurrentAttemptData, isSuccess: Boolean): WaterfallAttemptData {
        val impressionData = attempt.adResponse.impressionData
        // Revenue goes through its string form into BigDecimal to keep the decimal digits, e.g.
        // 0.0015 becomes "0.0015", times 1000 gives cpm 1.5; missing impression data gives 0.0 and
        // empty names.
        val cpm = BigDecimal((impressionData?.publisherRevenue ?: 0.0).toString())
            .multiply(Units.THOUSAND)
            .toDouble()

        return WaterfallAttemptData(
            adGroupName = impressionData?.adGroupName ?: "",
            adUnitName = impressionData?.adUnitName ?: "",
            cpm = cpm,
            startTimestamp = attempt.startTimestamp,
            attemptDurationMillis = System.currentTimeMillis() - attempt.startTimestamp,
            isSuccess = isSuccess
        )
    }

    /**
     * Equality and hash use only adResponse; startTimestamp, taken at construction inside
     * startAttempt, is ignored.
     */
    class CurrentAttemptData(val adResponse: AdResponse) {
        val startTimestamp = System.currentTimeMillis()

        override fun equals(other: Any?): Boolean {
            if (this === other){
                return true
            }
            return if (other !is CurrentAttemptData) {
                false
            } else {
                adResponse.equals(other.adResponse)
            }
        }

        override fun hashCode(): Int {
            return adResponse.hashCode()
        }

        override fun toString(): String {
            return "CurrentAttemptData(adResponse=$adResponse)"
        }
    }
}
