/*
 * Attaches a banner to a screen when run. It builds a container over the given layout or the
 * activity's content view and hands it to the lifecycle observer and bidder. It then enables
 * swapping, starts a repeating timer that requests a banner each period, and begins loading.
 */
package ads.banner.controller

import e.a.a.banner.BannerContainerImpl
import e.a.a.banner.BannerPosition
import android.app.Activity
import android.widget.FrameLayout
import app.banner.timer.RepeatingTimer
import io.reactivex.functions.Action

/**
 * Handles action banner attaching.
 * Intended to sent if banner is currently being attached.
 */
internal class BannerAttachAction(
    private val banner: BannerController,
    private val layout: FrameLayout?,
    private val activity: Activity,
    private val margin: Int,
    private val position: BannerPosition,
    private val placement: String
) : Action {
    override fun run() {
        // With no layout given, the activity's content frame becomes the root.
        val rootView: FrameLayout = layout ?: activity.findViewById(android.R.id.content)
        val height = banner.height
        val container = BannerContainerImpl(rootView, height, margin, position)
        banner.banner = container

        banner.subscribeToActivity(activity)
        banner.lifecycleObserver.attachBanner(container)

        banner.bidder.attachContainer(container)

        banner.swapController.enableSwap()
        // This config period sets how often the timer asks the cycle factory for a banner.
        val delay = banner.currentConfig.defaultTimeShowMillis
        val newTimer = RepeatingTimer(
            tag = "[BannerNeeded]",
            periodMillis = delay,
            onTick = { banner.cycleFactory.onBannerNeeded(placement) }
        )

        newTimer.start()
        banner.timer = newTimer

        banner.startLoadCycle()
    }
}
