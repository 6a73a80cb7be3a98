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
    private val screenshotTracker: ScreenshotTracker,
    private val spentTimeTracker: SessionTimer,
    private val screenNameController: ScreenChangeListener,
    private val screenNameProvider: EventPropertyProvider,
    private val sessionEventManager: AdSessionTracker,
    private val stabilityTracker: AdLoadHandler,
    private val commonInfoProvider: EventPropertyProvider,
    private val orientationInfoProvider: EventPropertyProvider
) : SessionTrackingHub
