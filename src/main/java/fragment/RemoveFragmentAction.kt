/*
 * Unregisters the callbacks and completes their stream. The hasComplete check skips both when the
 * stream has already ended, such as when the activity was dead at registration.
 */
package fragment

import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Action

internal class RemoveFragmentAction(
    private val callbacks: FragmentCallbacks,
    private val activity: FragmentActivity
) : Action {

    override fun run() {
        if (!callbacks.events.hasComplete()) {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
            callbacks.events.onComplete()
        }
    }
}
