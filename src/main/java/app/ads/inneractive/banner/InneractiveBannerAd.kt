/*
 * Wraps a loaded Inneractive ad spot and its host frame as a banner ad. show binds the spot's
 * selected view controller to the frame and forwards clicks into the base class state. destroy
 * releases the spot and detaches the frame from its parent.
 */
package app.ads.inneractive.banner

import ad.impression.ImpressionData2
import android.view.View
import android.widget.FrameLayout
import e.a.a.banner.AbstractBannerAd
import banner.analytics.AdLifecycleListener
import app.util.removeFromParent
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController

internal class InneractiveBannerAd(
    private val view: FrameLayout,
    private val adSpot: InneractiveAdSpot,
    impressionData: ImpressionData2,
    logger: AdLifecycleListener
) : AbstractBannerAd(impressionData, logger) {

    override fun destroy() {
        super.destroy()
        adSpot.destroy()
        view.removeFromParent()
    }

    /**
     * Binding happens only when setState(1) succeeds; otherwise show returns false and leaves the
     * view untouched.
     */
    override fun show(): Boolean =
        if (setState(1)) {
            view.visibility = View.VISIBLE
            // The cast relies on the spot holding a view unit controller, which
            // InneractiveBannerSource adds when it creates the spot; any other controller type
            // would throw ClassCastException here.
            val controller = adSpot.selectedUnitController as InneractiveAdViewUnitController
            controller.eventsListener = object : InneractiveAdViewEventsListenerAdapter() {
                override fun onAdClicked(adSpot: InneractiveAdSpot) {
                    setState(2)
                }

                override fun onAdImpression(adSpot: InneractiveAdSpot) {
                }
            }
            controller.bindView(view)
            true
        } else {
            false
        }

}
