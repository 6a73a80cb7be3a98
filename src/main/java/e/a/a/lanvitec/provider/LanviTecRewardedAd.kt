/*
 * Adapts the LanviTec API to the rewarded-ad base class. It subscribes to interstitialEvents at
 * construction and turns event codes into state requests. It starts the campaign only after the
 * base class accepts show, and it drops the event subscription on destroy.
 */
package e.a.a.lanvitec.provider

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import io.reactivex.disposables.Disposable
import app.ads.rewarded.tracking.EventLogger
import ad.impression.ImpressionData2
import app.util.LanviTecApi
import session.SessionTracker

internal class LanviTecRewardedAd constructor(
    impressionData: ImpressionData2,
    private val lanviTec: LanviTecApi,
    logger: EventLogger,
    sessionTracker: SessionTracker
) : RewardedImpl(impressionData, logger, sessionTracker) {

    // Maps cross promo events to rewarded ad states.
    private var disposable: Disposable? = lanviTec.interstitialEvents
        .doOnNext { event ->
            when (event) {
                101 -> requestState(3)
                103 -> requestState(6)
                102 -> requestState(7)
            }
        }
        .subscribe()

    override fun show(placement: String, activity: Activity): Boolean {
        return if (super.show(placement, activity)) {
            lanviTec.showCampaign(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // Disposing first means no further events reach requestState during or after the base
        // destroy.
        disposable?.dispose()
        disposable = null

        super.destroy()
    }
}
