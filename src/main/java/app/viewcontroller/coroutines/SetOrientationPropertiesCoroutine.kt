package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the ad's orientation properties, launched on the MRAID viewer by the page's bridge.
 */
internal class SetOrientationPropertiesCoroutine(
    private val controller: HyprMXMraidViewController,
    private val forceOrientation: String,
    private val allowOrientationChange: Boolean,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Never suspends: both values go to the controller unchanged in one call, and Unit is returned
     * as the coroutine's result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        controller.setOrientationProperties(forceOrientation, allowOrientationChange)
        return Unit
    }
}
