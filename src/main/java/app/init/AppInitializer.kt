package app.init

import android.content.Context
import abtest.AbTestManager
import analytics.core.Analytics
import analytics.core.AnalyticsManager
import app.config.ConfigManager
import app.consent2.ConsentManager
import app.util.LanviTecSdk
import e.a.identity.AppIdentity
import app.modules.logging.ModulesLogger
import app.sdk.SdkConfig
import app.lifecycle.AppLifecycle
import rate.RateManager
import app.stability.StabilityManager
import com.lorrafen.battery.BatteryManager
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

internal object AppInitializer {

    @Volatile
    private var initialized: Boolean = false

    /**
     * Synchronized together with the flag, so concurrent or repeated calls run the setup at most
     * once per process.
     */
    @Synchronized
    fun initialize(context: Context) {
        // Skip on non-main process.
        if (initialized || !BaseApplication.isMainProcess(context))
            return

        // Install the global error handler unless one is already set.
        if (RxJavaPlugins.getErrorHandler() == null) {
            RxJavaPlugins.setErrorHandler(ErrorLoggingConsumer)
        }

        // Init Firebase.
        FirebaseApp.initializeApp(context)

        // Init the SDK config's context; the Facebook tracker waits for it.
        SdkConfig.appContext = context

        // Init AppLifecycle
        AppLifecycle[context]

        // Init AppIdentity.
        AppIdentity[context]

        // Init ConsentManager.
        ConsentManager.get(context)

        // Init ConfigManager
        ConfigManager[context]

        // Init RateManager
        RateManager[context]

        // Init Analytics.
        Analytics.subscribe(AnalyticsManager[context])

        // Init LanviTec SDK.
        LanviTecSdk[context]

        // Init AbTestManager.
        AbTestManager[context]

        // Init BatteryManager.
        BatteryManager[context]

        // Init StabilityManager
        StabilityManager[context]

        // Set user identification.
        AppIdentity
            .getInstance()
            .getFirebaseId()
            .doOnSuccess(UserIdentifierConsumer)
            .subscribe()

        // Set last, so if any step throws, a later call runs the whole sequence again.
        initialized = true
    }

    private object UserIdentifierConsumer : Consumer<String> {
        override fun accept(userId: String) {
            FirebaseCrashlytics
                .getInstance()
                .setUserId(userId)
        }
    }

    object ErrorLoggingConsumer : Consumer<Throwable> {
        /**
         * Only references the logger and reads the message; nothing is logged or rethrown.
         */
        override fun accept(e: Throwable) {
            // The error is consumed without being reported.
            ModulesLogger
            e.message
        }
    }
}
