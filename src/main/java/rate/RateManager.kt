/*
 * Holds the rate feature's shared state: persisted settings, the current config, an analytics
 * logger and a subject that reports dialog steps as integers. It starts with an all-zero default
 * config and subscribes to the app config stream, whose emissions replace it. showRateDialog
 * counts a view, logs it, may disable further dialogs and opens the dialog activity.
 */
package rate

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import app.util.lazy.ParameterizedLazy
import com.lorrafen.rate.config.RateConfigAdapter
import com.lorrafen.rate.ui.RateActivity
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import rate.config.DefaultRateConfig
import rate.config.RateConfig
import rate.config.RateConfigData
import rate.event.EventLogger
import rate.event.PopupEvent
import rate.settings.RateSettings
import rate.settings.SharedPrefsRateSettings

class RateManager private constructor(context: Context) {

    internal val settings: RateSettings
    internal val callbackSubject: PublishSubject<Int>
    internal val logger: EventLogger

    /**
     * Replaced whenever the config stream emits; until then the default config's limit of 0 means
     * any shown dialog sets rateDisabled.
     */
    internal var config: RateConfig

    init {
        val appContext = context.applicationContext
        settings = SharedPrefsRateSettings(appContext)
        config = DefaultRateConfig()
        callbackSubject = PublishSubject.create<Int>()
        logger = EventLogger(settings)

        ConfigManager.getInstance().observeConfig(RateConfigData::class.java, RateConfigAdapter())
            .subscribeOn(Schedulers.io())
            .doOnNext(ConfigUpdateConsumer(this))
            .subscribe()
    }

    companion object : ParameterizedLazy<RateManager, Context>(::RateManager) {

        @JvmStatic
        fun getInstance(): RateManager = value
    }

    /**
     * Returns false without touching settings when no activity is in the foreground. Otherwise the
     * view count is raised before logging, so the event carries the new count, and 1 is emitted
     * after the activity starts.
     */
    internal fun showRateDialog(): Boolean {
        val topActivity: Activity? = AppLifecycle.getInstance().activityTracker.getForegroundActivity()
        return if (topActivity == null) {
            false
        } else {
            settings.viewCount = settings.viewCount + 1
            logger.logEvent(PopupEvent.rate_popup_shown, config.version.toString())

            if (settings.viewCount >= config.limit) {
                settings.rateDisabled = true
            }

            val intent = Intent(topActivity, RateActivity::class.java)
            topActivity.startActivityForResult(intent, -1, null)
            callbackSubject.onNext(1)
            true
        }
    }
}
