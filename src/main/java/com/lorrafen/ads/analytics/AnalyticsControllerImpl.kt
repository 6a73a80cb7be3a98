/*
 * Implements AnalyticsController by taking session trackers and event property providers from a
 * SessionTrackingHubImpl at construction. Screen names are forwarded to the screen change
 * listener. Three providers are exposed as sinks: common info as eventSink, orientation info as
 * logSink, and screen names as the extra auxSink.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import app.core.ads.analytics.AnalyticsController
import app.ads.tracking.SessionTrackingHub
import app.ads.tracking.SessionTrackingHubImpl
import ads.screen.ScreenChangeListener
import ads.screenshot.ScreenshotTracker
import app.ad.lifecycle.AdSessionTracker
import app.ad.loader.AdLoadHandler
import app.ad.timer.SessionTimer
import event.providers.EventPropertyProvider

internal class AnalyticsControllerImpl(di: SessionTrackingHub) : AnalyticsController {

    @Keep
    private val screenshotTracker: ScreenshotTracker

    @Keep
    private val spentTimeTracker: SessionTimer

    @Keep
    private val sessionEventManager: AdSessionTracker

    @Keep
    private val screenNameController: ScreenChangeListener

    @Keep
    private val stabilityTracker: AdLoadHandler

    override val eventSink: EventPropertyProvider
    /**
     * auxSink has no override, so it is not part of the interface and can only be reached through
     * this concrete type.
     */
    val auxSink: EventPropertyProvider
    override val logSink: EventPropertyProvider

    init {
        // Only the concrete SessionTrackingHubImpl is accepted; any other SessionTrackingHub
        // implementation throws ClassCastException here.
        val hub = di as SessionTrackingHubImpl
        screenshotTracker = hub.screenshotTracker
        spentTimeTracker = hub.spentTimeTracker
        sessionEventManager = hub.sessionEventManager
        screenNameController = hub.screenNameController
        stabilityTracker = hub.stabilityTracker

        eventSink = hub.commonInfoProvider
        auxSink = hub.screenNameProvider
        logSink = hub.orientationInfoProvider
    }

    /**
     * Passes the name, including null, straight through to the listener.
     */
    override fun setScreenName(screenName: String?) {
        screenNameController.setScreen(screenName)
    }
}
