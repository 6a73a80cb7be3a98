package ad.impression.abtest

import abtest.AbTestSource
import com.app.lifecycle.session.Session
import com.app.lifecycle.session.SessionTracker

class WaterfallController(
    abTestManager: AbTestSource,
    private val sessionTracker: SessionTracker,
    private val logger: WaterfallGroupListener,
    private val settings: WaterfallSettings
) {

    /**
     * Only sessions whose state equals 101 are handled; both subscriptions are never disposed.
     */
    init {
        sessionTracker
            .observe()
            .filter { it.state == 101 }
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
        val limit = settings.getSessionLimit()
        // A limit of 0 means nothing is pending. Example: group changed during session 4 stores 5,
        // so session 5 or later resets it to 0 and reports the group once.
        if (limit != 0 && sessionId >= limit) {
            settings.setSessionCounter(0)
            settings.getAbTestGroup()
                .takeIf { it.isNotEmpty() }
                ?.let { logger.onGroupChanged(it) }
        }
    }

    // Stores a changed group to be reported with the next session
    private fun onAbTestGroupChanged(testGroup: String) {
        // Repeating the same group does nothing, so the pending session id is not pushed forward.
        if (settings.getAbTestGroup() != testGroup) {
            val id = sessionTracker.currentSession.id + 1
            settings.setSessionCounter(id)
            settings.setAbTestGroup(testGroup)
        }
    }
}
