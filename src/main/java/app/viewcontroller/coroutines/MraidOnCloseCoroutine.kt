/*
 * Closes the MRAID ad when invoked: it is a lambda taking a scope and a continuation, and it calls
 * the controller with the MRAID close action.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the ad for [HyprMXMraidViewController.onClose]
 */
internal class MraidOnCloseCoroutine(
    private val controller: HyprMXMraidViewController,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        controller.onAdClosed(AdClosedAction.MRAID_CLOSE)
        // It returns Unit at once, so it never suspends.
        return Unit
    }
}
