/*
 * Builds the AppDependencies bundle for the ads controller from the facade's Application and from
 * app-wide singletons. Each invoke creates new settings, network, foreground-tracker and time
 * objects, while the rest come from getInstance calls and Analytics.session. AdsFacade wraps this
 * factory in lazy, so it runs once, on the first read of adsComponent.
 */
package ads.session

import abtest.AbTestManager
import analytics.core.Analytics
import app.ads.core.AppDependencies
import app.config.ConfigManager
import app.settings.SharedPrefsSettings
import app.consent2.ConsentManager
import app.foreground.ForegroundTracker
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.util.lazy.SystemTimeProvider

/**
 * Factory for creating the dependencies of the ads component.
 */
class AdsComponentFactory(private val facade: AdsFacade) : () -> AppDependencies {
    override fun invoke(): AppDependencies {
        // The same AppLifecycle identifier is passed to the ForegroundTracker and is also used as
        // sessionTracker.
        return AppDependencies(
            application = facade.application,
            settings = SharedPrefsSettings(facade.application),
            connectionManager = NetworkManager.create(facade.application),
            applicationTracker = ForegroundTracker(
                facade.application,
                AppLifecycle.getInstance().identifier
            ),
            activityTracker = AppLifecycle.getInstance().activityTracker,
            sessionTracker = AppLifecycle.getInstance().identifier,
            analytics = Analytics.session,
            consentApi = ConsentManager.getInstance(),
            calendar = SystemTimeProvider(),
            configApi = ConfigManager.getInstance(),
            abTestApi = AbTestManager.getInstance()
        )
    }
}
