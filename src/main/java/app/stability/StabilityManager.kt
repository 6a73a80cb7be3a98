/*
 * Connects stability features to remote configuration. It subscribes a Crashlytics logger to
 * analytics events, then pushes each emitted stability config into both the logger and the
 * hardware-UI controller. Both parts run on their own defaults until the first config arrives.
 */
package app.stability

import android.content.Context
import analytics.core.Analytics
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import app.stability.config.StabilityConfig
import app.stability.crashlytics.CrashlyticsLogger
import app.stability.hwui.HwUiController
import app.util.lazy.ParameterizedLazy
import com.lorrafen.stability.config.StabilityConfigDeserializer

internal class StabilityManager {

    private val crashlyticsLogger = CrashlyticsLogger()
    private val hwUiController = HwUiController(AppLifecycle.getInstance().activityTracker)

    init {
        // Subscribed before the config stream is observed, so events arrive from the start but are
        // written only once a config enables analytics logs.
        Analytics.subscribe(crashlyticsLogger)

        ConfigManager.getInstance()
            .observeConfig(
                StabilityConfig::class.java,
                StabilityConfigDeserializer()
            )
            .doOnNext { config ->
                crashlyticsLogger.config = config.crashlyticsConfig

                hwUiController.config = config.hwUiConfig
                // Must follow the config assignment, because updateSubscription reads the current
                // config to decide whether to start or stop its watch.
                hwUiController.updateSubscription()
            }
            .subscribe()
    }

    constructor()

    constructor(context: Context)

    companion object : ParameterizedLazy<StabilityManager, Context>(::StabilityManager)
}
