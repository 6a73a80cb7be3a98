package app.ad.controller

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import kotlinx.coroutines.channels.consumeEach

/**
 * Passes every event received on the controller's trampoline channel back to the controller
 * until the channel is closed.
 */
internal class TrafficTrampolineCoroutine(private val owner: HyprMXWebTrafficViewController) {
    suspend operator fun invoke() {
        // consumeEach cancels the channel when it finishes or fails, so events are handled
        // strictly one at a time, in order.
        owner.trampolineChannel.consumeEach { owner.handleTrampoline(it) }
    }
}
