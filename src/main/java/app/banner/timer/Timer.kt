package app.banner.timer

/**
 * Simple timer with start/stop.
 */
internal interface Timer {
    /**
     * Indicates if this timer is not going to call task again.
     */
    val isFinished: Boolean

    /**
     * Calling start or stop twice in a row must be harmless.
     */
    fun start()
    fun stop()
}
