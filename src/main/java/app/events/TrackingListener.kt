package app.events

/**
 * The events of a VAST video ad's playback that its trackers report.
 */
interface TrackingListener {
    fun onImpression()
    fun onViewable()
    fun onNotViewable()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onSkip()
    fun onClose()
    fun onError()
    /**
     * The only callback that carries a value: the playback position in milliseconds.
     */
    fun onProgress(currentPositionMillis: Long)
    fun onFirstQuartile()
    fun onMidpoint()
    fun onThirdQuartile()
    fun onComplete()
    fun onCreativeView()
}
