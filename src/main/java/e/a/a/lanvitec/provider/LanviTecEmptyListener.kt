/*
 * Implements the EventLogger callbacks as no-ops, so an ad given this logger reports nothing
 * through it.
 */
package e.a.a.lanvitec.provider

import app.ads.rewarded.tracking.EventLogger

internal class LanviTecEmptyListener : EventLogger {

    override fun onExpired() = Unit
    override fun onImpression(placement: String) = Unit
    override fun onClosed(placement: String) = Unit
    override fun onClick(placement: String) = Unit
    override fun onFinished(placement: String) = Unit
    override fun onViewFailed(placement: String) = Unit
}
