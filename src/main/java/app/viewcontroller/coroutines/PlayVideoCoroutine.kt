package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Plays the video at the URL, launched on the MRAID viewer by the page's bridge.
 */
internal class PlayVideoCoroutine(
    private val controller: HyprMXMraidViewController,
    private val url: String,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Never suspends: the URL goes to the controller unchanged, and Unit is returned as the
     * coroutine's result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        controller.playVideo(url)
        return Unit
    }
}
