package ads.session

import abtest.AbTestManager
import analytics.core.Analytics
import app.ads.core.AppDependencies
import app.config.ConfigManager
import app.settings.SharedPrefsSettings
import app.consent2.Consent
import app.foreground.ForegroundTracker
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.util.lazy.SystemTimeProvider

/**
 * Factory for creating the dependencies of the ads component.
 */
class AdsComponentFactory(private val facade: AdsFacade) : () -> AppDependencies {
    /**
     * Every call builds new SharedPrefsSettings, NetworkManager and ForegroundTracker objects; the
     * facade calls it once through lazy.
     */
    override fun invoke(): AppDependencies {
        return AppDependencies(
            application = facade.application,
            preferences = SharedPrefsSettings(facade.application),
            networkManager = NetworkManager.create(facade.application),
            foregroundTracker = ForegroundTracker(
                facade.application,
                AppLifecycle.lifecycle.identifier
            ),
            activityTracker = AppLifecycle.lifecycle.activityTracker,
            background = AppLifecycle.lifecycle.identifier,
            analytics = Analytics.session,
            consentManager = Consent.getInstance(),
            timeProvider = SystemTimeProvider(),
            configManager = ConfigManager.getInstance(),
            abTestManager = AbTestManager.getInstance()
        )
    }
}
