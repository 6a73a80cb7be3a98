/*
 * Wraps an activity's content in an AdWrapFrameLayout and attaches both a CloseClickAd and a
 * ClickThroughAd to it. Each reports through its own logger into one shared list of event names.
 * The activity is resumed and the wrapper is laid out at 1000 by 2000. Two taps are sent, and the
 * main looper is idled until both events arrive. The close button added by the corner tap is then
 * clicked, which must finish the activity.
 */
package app.closeclick

import ad.impression.ImpressionId
import ads.session.AdNetwork
import ads.session.AdType
import ads.tracking.wrapping.AdWrapFrameLayout
import analytics.core.EventListener
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.clickthrough.ClickThroughAd
import app.clickthrough.ClickThroughIgnoredLoggerImpl
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.safety.info.SafetyInfoImpl
import com.lorrafen.lanvitec.ui.view.CircleCountdownView
import event.providers.EventPropertyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Taps on an ad that ignores them: one in its middle is logged as an ignored click-through, one in a corner as an ignored
 * close, which adds a close button that finishes the ad.
 */
@RunWith(RobolectricTestRunner::class)
class CloseClickAdTest {

    /**
     * A tap is an ACTION_DOWN and an ACTION_UP at the same point, 50 ms apart, both sent to the
     * wrapper.
     */
    private fun tap(view: AdWrapFrameLayout, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aCornerTapIsLoggedAndAddsACloseButton() {
        // Fetches the app's lifecycle before activityTracker is used below.
        AppLifecycle[RuntimeEnvironment.getApplication()]
        val events = mutableListOf<String>()
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val ad = controller.get()
        val wrapper = AdWrapFrameLayout(ad)
        ad.setContentView(wrapper)
        val info = SafetyInfoImpl(object : ImpressionId {
            override val id = "imp-1"
            override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) = Unit
        }, AdType.INTERSTITIAL, "creative-1", AdNetwork.values().first())
        val orientation = object : EventPropertyProvider {
            override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) = Unit
        }
        // CloseClickAd and ClickThroughAd take the same arguments here, so the two kinds of
        // ignored tap can be told apart only by the event each logs.
        CloseClickAd(ad, wrapper, AppLifecycle.activityTracker(), 0,
            CloseClickIgnoredLoggerImpl(object : EventListener {
                override fun onEvent(event: AnalyticsEvent) { events += event.name }
            }, orientation, info))
        ClickThroughAd(ad, wrapper, AppLifecycle.activityTracker(), 0,
            ClickThroughIgnoredLoggerImpl(object : EventListener {
                override fun onEvent(event: AnalyticsEvent) { events += event.name }
            }, orientation, info))
        controller.start().resume().visible()
        // Lays the wrapper out as 1000 by 2000. This puts (500, 1000) at its centre and (995, 5)
        // five pixels from the top-right corner.
        wrapper.layout(0, 0, 1000, 2000)

        tap(wrapper, 500f, 1000f)
        tap(wrapper, 995f, 5f)
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds until both loggers have reported.
        while (events.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The names are sorted because the two loggers may report in either order.
        assertEquals(listOf("ad_click_through_ignored", "ad_close_click_ignored"), events.sorted())
        // single also checks that exactly one CircleCountdownView was added to the wrapper.
        val close = (0 until wrapper.childCount).map(wrapper::getChildAt).single { it is CircleCountdownView }
        close.performClick()
        assertTrue(ad.isFinishing)
    }
}
