/*
 * Groups the application and its shared services into one holder built once by its constructor.
 * These cover settings, network, app and activity state, sessions, analytics, consent, time,
 * remote config and A/B tests, and every property is a read-only reference.
 */
package app.ads.core

import android.app.Application
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import app.config.ConfigProvider
import app.consent2.ConsentStreams
import abtest.AbTestSource
import analytics.core.Analytics
import app.network.NetworkManager
import app.settings.AppSettings
import app.util.lazy.TimeProvider
import session.SessionTracker

class AppDependencies(
    val application: Application,
    val settings: AppSettings,
    val connectionManager: NetworkManager,
    val applicationTracker: ApplicationStateSource,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val analytics: Analytics,
    val consentApi: ConsentStreams,
    val calendar: TimeProvider,
    val configApi: ConfigProvider,
    val abTestApi: AbTestSource
)
