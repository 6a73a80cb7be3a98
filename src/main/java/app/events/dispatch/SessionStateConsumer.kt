package app.events.dispatch

import io.reactivex.functions.Consumer

// Handles the result code of a batch send; some codes start the next round right away
internal class SessionStateConsumer(val sender: EtsEventSender) : Consumer<Int?> {
    override fun accept(t: Int?) {
        // Cleared first, so the follow-up calls below are not blocked by the guard.
        sender.isSending.set(false)
        when (t) {
            // 0 starts the next round at once.
            0 -> {
                sender.sendPendingEvents()
            }
            // 5 continues only in the foreground.
            5 -> {
                if (!sender.isInBackground.get()) {
                    sender.sendPendingEvents()
                }
            }
            // 4 continues only when the network is available.
            4 -> {
                if (sender.connectionStateManager.isNetworkAvailable()) {
                    sender.sendPendingEvents()
                }
            }
        }
    }

}
