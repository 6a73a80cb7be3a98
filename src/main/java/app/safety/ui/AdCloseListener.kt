package app.safety.ui

/**
 * Called when an ad is closed; implementations may be swapped through AdCloseListenerHolder.
 */
internal interface AdCloseListener {
    /**
     * Ad closed callback.
     */
    fun onAdClosed()
}
