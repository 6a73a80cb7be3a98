package app.ads.adblock

/**
 * Logger for ad blocker detection events.
 */
interface AdBlockLogger {
    /**
     * Logs an event when an ad blocker is detected.
     */
    fun logDetection()
}
