package app.util

import android.app.Activity
import io.reactivex.Observable

/**
 * Internal API that separates rewarded from interstitial campaigns.
 */
interface LanviTecManagerApi : CampaignTracking {
    /**
     * Returns flag of ad availability (ad is ready to be shown).
     */
    val isReady: Boolean

    /**
     * Observable of interstitial ad events types.
     */
    val interstitialEvents: Observable<Int>

    /**
     * Observable of rewarded ad events types.
     */
    val rewardedEvents: Observable<Int>

    /**
     * Shows LanviTec ad.
     * @param activity Activity to start LanviTec part
     * @param rewarded Whether a rewarded campaign is requested
     * @return Returns true if ad was shown. Otherwise false
     */
    fun showCampaign(activity: Activity, rewarded: Boolean): Boolean
}
