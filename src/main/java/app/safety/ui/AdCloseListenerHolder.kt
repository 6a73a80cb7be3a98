package app.safety.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Forwards close callbacks to the current listener; with no listener set, the callback is dropped.
 */
internal class AdCloseListenerHolder : AdCloseListener {
    var listener: AdCloseListener? = null

    override fun onAdClosed() {
        listener?.onAdClosed()
    }

    /**
     * The view of the promo ad that the easy-ad screen shows: a plain full-screen layout.
     */
    fun inflate(context: Context): View = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
