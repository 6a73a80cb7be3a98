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

/** A tap in a corner of an ad that ignores its close: the event is logged and a close button finishes the ad. */
@RunWith(RobolectricTestRunner::class)
class CloseClickAdTest {

    private fun tap(view: AdWrapFrameLayout, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aCornerTapIsLoggedAndAddsACloseButton() {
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
        CloseClickAd(ad, wrapper, AppLifecycle.activityTracker(), 0,
            CloseClickIgnoredLoggerImpl(object : EventListener {
                override fun onEvent(event: AnalyticsEvent) { events += event.name }
            }, orientation, info))
        controller.start().resume().visible()
        wrapper.layout(0, 0, 1000, 2000)

        tap(wrapper, 500f, 1000f)
        tap(wrapper, 995f, 5f)
        val deadline = System.currentTimeMillis() + 5000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("ad_close_click_ignored"), events)
        val close = (0 until wrapper.childCount).map(wrapper::getChildAt).single { it is CircleCountdownView }
        close.performClick()
        assertTrue(ad.isFinishing)
    }
}
