package app.util

import android.app.Activity
import io.reactivex.Observable

/**
 * Public entry point to cross-promo.
 */
interface LanviTecApi {
    /**
     * Returns flag of ad availability (ad is ready to be shown).
     */
    val isReady: Boolean

    /**
     * Observable of ad event types.
     */
    val interstitialEvents: Observable<Int>

    /**
     * Shows LanviTec campaign.
     * @return Returns true if ad was shown. Otherwise false
     */
    fun showCampaign(activity: Activity): Boolean
}
