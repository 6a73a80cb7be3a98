package app.safety.ui

/**
 * Forwards close callbacks to the current listener; with no listener set, the callback is dropped.
 */
internal class AdCloseListenerHolder : AdCloseListener {
    var listener: AdCloseListener? = null

    override fun onAdClosed() {
        listener?.onAdClosed()
    }
}
