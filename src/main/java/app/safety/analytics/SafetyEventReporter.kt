package app.safety.analytics

import app.safety.info.SafetyInfo

/**
 * Reports safety event.
 */
internal interface SafetyEventReporter {
    /**
     * Reports an ad crash.
     */
    fun reportCrash(info: SafetyInfo?)

    /**
     * Reports an ad ANR.
     */
    fun reportAnr(info: SafetyInfo?)
}
