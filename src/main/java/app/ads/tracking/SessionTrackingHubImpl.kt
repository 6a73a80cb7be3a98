package app.ads.tracking

import event.providers.EventPropertyProvider
import ads.screen.ScreenChangeListener
import ads.screenshot.ScreenshotTracker
import app.ad.lifecycle.AdSessionTracker
import app.ad.timer.SessionTimer
import app.ad.loader.AdLoadHandler

/**
 * Contains screen and session tracking-related processors.
 */
internal class SessionTrackingHubImpl(
    val screenshotTracker: ScreenshotTracker,
    val spentTimeTracker: SessionTimer,
    val screenNameController: ScreenChangeListener,
    val screenNameProvider: EventPropertyProvider,
    val sessionEventManager: AdSessionTracker,
    val stabilityTracker: AdLoadHandler,
    val commonInfoProvider: EventPropertyProvider,
    val orientationInfoProvider: EventPropertyProvider
) : SessionTrackingHub
