/*
 * Routes EtsEventSender's stream updates by id to one handler each. Ids 0, 1 and 5 build messages,
 * 3 updates isInBackground, 2 may start a send round, and 4 cancels a round when sending is
 * disabled. Every handler casts the owner to EtsEventSender and the value to Boolean, so both must
 * match.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

class StateChangeListener<T>(val id: Int, val owner: Any) : Consumer<T> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {

        // Any other id throws, which fails the stream that delivered the value.
        when (id) {
            0 -> connectionStateChangeListener(t as Boolean)
            1 -> serverAvailabilityChangeListener(t as Boolean)
            2 -> startSendEvent(t as Boolean)
            3 -> listenSessionActiveState(t as Boolean)
            5 -> listenConfigStateChange(t as Boolean)
            4 -> listenConfig(t as Boolean)
            else -> throw NullPointerException()
        }
    }

    private fun connectionStateChangeListener(t: Boolean) {
        val myOwner = owner as EtsEventSender
        val message = "${myOwner.logTag} Connection state change received, isAvailable: $t"
    }

    private fun serverAvailabilityChangeListener(t: Boolean) {
        val myOwner = owner as EtsEventSender
        val message = "${myOwner.logTag} Server availability change received, isAvailable $t"
    }

    private fun listenConfigStateChange(state: Boolean) {
        val myOwner = owner as EtsEventSender
        val logTag = myOwner.logTag
        val message = "$logTag Config state change received, isEnabled: $state"
    }

    private fun listenSessionActiveState(state: Boolean) {
        val myOwner = owner as EtsEventSender
        val logTag = myOwner.logTag
        val message = "$logTag Session active state changed, isActive: $state"

        // A true not-suspended flag means foreground, so isInBackground takes its negation.
        myOwner.isInBackground.set(!state)
    }

    /**
     * Starts sending pending events once everything is ready and the app is in the foreground
     */
    private fun startSendEvent(t: Boolean) {
        val myOwner = owner as EtsEventSender
        // Readiness starts a round only in the foreground; sendPendingEvents ignores the call
        // while a round is pending.
        if (t && !myOwner.isInBackground.get()) myOwner.sendPendingEvents()
    }

    /**
     * Stops a running send when sending gets disabled
     */
    private fun listenConfig(ets_enabled: Boolean) {
        if(!ets_enabled) {
            val myOwner = owner as EtsEventSender
            // set(null) disposes the pending round so SessionStateConsumer never runs for it, and
            // clearing isSending lets the next ready signal start a new round.
            myOwner.isSending.set(false)
            myOwner.disposables.set(null)
        }
    }
}
