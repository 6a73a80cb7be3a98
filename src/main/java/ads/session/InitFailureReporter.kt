/*
 * Throwable consumer for ads initialization failure. It logs the error, sends an
 * "ad_module_init_failed" analytics event and records the exception in Crashlytics. It then sets
 * adsInitState to 3 and completes initSubject.
 */
package ads.session

import android.os.Bundle
import ads.core.EasyAdsModule
import app.event.AnalyticsEvent2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.functions.Consumer

internal class InitFailureReporter(private val owner: AdsFacade) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        EasyAdsModule.e("Ads init error: ${e.message}")

        // Reading value forces the lazy holder, creating it here if nothing used it earlier.
        val adsAnalytics = owner.analyticsHolderLazy.value
        AnalyticsEvent2("ad_module_init_failed", Bundle()).dispatchTo(adsAnalytics.analytics)
        FirebaseCrashlytics.getInstance().recordException(e)

        owner.adsInitState = 3
        // Subscribers waiting on initSubject receive completion, not an error.
        owner.initSubject.onComplete()
    }

}
