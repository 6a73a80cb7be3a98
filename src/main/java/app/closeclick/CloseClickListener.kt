/*
 * Close-button handler. It finishes the activity held in CloseClickAd's activityRef. When that
 * reference has been cleared, the tap does nothing.
 */
package app.closeclick

import android.view.View
import android.view.ViewGroup
import app.safety.module.SafetyModule

class CloseClickListener(
    private val closeClick: CloseClickAd,
    private val container: ViewGroup
) : View.OnClickListener {

    override fun onClick(view: View) {
        val safetyModule = SafetyModule
        val activity = closeClick.activityRef.get()
        activity?.finish()
    }
}
