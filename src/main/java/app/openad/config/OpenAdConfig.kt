package app.openad.config

/**
 * Read-only settings; the retry list is used as given and is never checked here.
 */
interface OpenAdConfig {

    /**
     * Show flag (Open Ad enabled)
     */
    val isEnabled: Boolean

    /**
     * OpenAdUnit id.
     */
    val adUnitId: String

    /**
     * Fetch retry strategy.
     */
    val retryStrategy: List<Long>
}
