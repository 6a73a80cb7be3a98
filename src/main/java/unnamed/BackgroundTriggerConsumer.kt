package unnamed

import app.events.dispatch.EtsEventSender
import io.reactivex.functions.Consumer

/**
 * Marks the steps of the foreground trigger: 0 when the session got suspended, 1 one second
 * later, when the batch send may start.
 */
internal class BackgroundTriggerConsumer<T>(val id: Int, val sender: EtsEventSender) : Consumer<T> {
    override fun accept(t: T) {
        // The message is a lambda, so the logger decides whether to build it.
        sender.logger { "${sender.logTag} Background trigger $id, state: $t" }
    }
}
