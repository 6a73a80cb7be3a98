/*
 * Sends an "ad_screenshot_taken" analytics event, without parameters, each time onScreenshot is
 * called.
 */
package ads.screenshot

import analytics.core.Analytics
import app.event.AnalyticsEvent

internal class ScreenshotEventReporter(
    private val analytics: Analytics
) : ScreenshotListener {

    override fun onScreenshot() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_screenshot_taken").build().dispatchTo(analytics)
    }
}
