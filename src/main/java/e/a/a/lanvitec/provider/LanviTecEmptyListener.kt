package e.a.a.lanvitec.provider

import sdk.core.ads.controller.rewarded.log.EventLogger

/**
 * No-op logger for cross promo ads, whose events are not tracked through this listener.
 */
internal class LanviTecEmptyListener : EventLogger {

    override fun onImpression() = Unit
    override fun onClose(placement: String) = Unit
    override fun onClick(placement: String) = Unit
    override fun onReward(placement: String) = Unit
    override fun onRewardedVideoShown(placement: String) = Unit
    override fun onRewardedVideoFailedToShow(placement: String) = Unit
}
