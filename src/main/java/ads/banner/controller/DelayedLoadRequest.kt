/*
 * Invoking it asks the banner's cycle factory for a banner at the stored placement, the same
 * request the repeating timer in BannerAttachAction makes.
 */
package ads.banner.controller

import e.a.a.banner.BannerPosition
import android.app.Activity
import android.widget.FrameLayout

/**
 * Handles action delayed load request.
 */
internal class DelayedLoadRequest(
    private val banner: BannerController,
    private val layout: FrameLayout?,
    private val activity: Activity,
    margin: Int,
    position: BannerPosition,
    private val placement: String
) : () -> Unit {
    override fun invoke() {
        banner.cycleFactory.onBannerNeeded(placement)
    }
}
