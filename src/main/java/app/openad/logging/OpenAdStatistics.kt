package app.openad.logging

/**
 * Steps of the open ad's load cycle and of its show requests, each reported once as it happens.
 */
internal interface OpenAdStatistics {
    fun onRequest()
    fun onCached()
    fun onFailed()
    fun onNeeded()
    fun onNeededFailed()
}
