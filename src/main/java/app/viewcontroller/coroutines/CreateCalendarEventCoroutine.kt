package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the calendar event the ad describes, launched on the MRAID viewer by the page's bridge.
 */
internal class CreateCalendarEventCoroutine(
    private val controller: HyprMXMraidViewController,
    private val params: String,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Never suspends: params goes to the controller as received, and Unit is returned as the
     * coroutine's result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        controller.createCalendarEvent(params)
        return Unit
    }
}
