/*
 * Delays reporting of a changed "ab_waterfall" test group until a later session starts. In init,
 * it subscribes to session starts and to group changes. A group change stores the group and sets
 * the counter to the current session id plus one. A started session whose id reaches a nonzero
 * sessionLimit resets the counter to 0 and reports the stored group, if it is not empty. For
 * example, a change during session 5 stores 6; when sessionLimit is 6, session 6 triggers the
 * report.
 */
package ad.impression.abtest

import abtest.AbTestSource
import session.Session
import session.SessionState
import session.SessionTracker

class WaterfallController(
    abTestManager: AbTestSource,
    private val sessionTracker: SessionTracker,
    private val logger: WaterfallGroupListener,
    private val settings: WaterfallSettings
) {

    init {
        sessionTracker
            .observeSessions()
            .filter { it.state == SessionState.STARTED }
            .doOnNext(::onNewSession)
            .subscribe()

        abTestManager
            .observeTestGroup("ab_waterfall")
            .doOnNext(::onAbTestGroupChanged)
            .subscribe()
    }

    // Once the stored session id is reached, resets it and reports the stored group
    private fun onNewSession(session: Session) {
        val sessionId = session.id
        val limit = settings.sessionLimit
        // A limit of 0 means no report is pending, so sessions pass without effect.
        if (limit != 0 && sessionId >= limit) {
            settings.setSessionCounter(0)
            settings.abTestGroup
                .takeIf { it.isNotEmpty() }
                ?.let { logger.onGroupChanged(it) }
        }
    }

    // Stores a changed group to be reported with the next session
    private fun onAbTestGroupChanged(testGroup: String) {
        // Receiving the same group again changes nothing, so a pending session counter is not
        // pushed further out.
        if (settings.abTestGroup != testGroup) {
            val id = sessionTracker.getCurrentSession().id + 1
            settings.setSessionCounter(id)
            settings.abTestGroup = testGroup
        }
    }
}
