/*
 * On each started session, resends divergent groups if there are any, then allows queued events to
 * be flushed and tries to send them.
 */
package abtest

import session.Session
import io.reactivex.functions.Consumer

internal class SessionConnectedHandler(private val manager: AbTestManager) : Consumer<Session> {

    override fun accept(session: Session) {
        manager.apply {
            if (divergentGroups.isNotEmpty()) {
                networkClient.sendGroups(divergentGroups, requestListener)
            }

            pendingFlush = true
            sendPendingEvents()
        }
    }
}
