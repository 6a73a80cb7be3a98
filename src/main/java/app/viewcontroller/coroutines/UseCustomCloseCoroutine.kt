package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Lets the ad draw its own close button or not, launched on the MRAID viewer by the page's bridge.
 */
internal class UseCustomCloseCoroutine(
    private val controller: HyprMXMraidViewController,
    private val enabled: Boolean,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Never suspends: the flag goes to the controller unchanged, and Unit is returned as the
     * coroutine's result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        controller.useCustomClose(enabled)
        return Unit
    }
}
