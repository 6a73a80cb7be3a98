/*
 * Forwards analytics events to Firebase Analytics under the handler name "firebase". Plain events
 * are logged with their own data bundle, while ad revenue events are copied into a new bundle with
 * currency and revenue added. Both paths pass through trimParams, which caps a bundle at 25
 * parameters before logging.
 */
package firebase.adapter

import analytics.core.EventHandler
import app.event.AdRevenueEvent
import app.event.AnalyticsEvent
import app.event.EventInfo
import analytics.module.AnalyticsModule
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventHandler(context: Context) : EventHandler(NAME) {

    companion object {

        private const val MAX_COUNT_PARAMS = 25

        private const val NAME = "firebase"
    }

    private val firebaseAnalytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    init {
        // Completes the inherited completion signal during construction, before any event is
        // handled.
        completion.onComplete()
    }

    override fun handleEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        val fbParams = event.data

        firebaseAnalytics.logEvent(
            event.name,
            fbParams.trimParams(event.name)
        )
    }

    override fun handleEventData(event: AdRevenueEvent, eventInfo: EventInfo) {
        val fbParams = Bundle()
        fbParams.putAll(event.data)
        // Put after putAll, so these overwrite any currency or value keys already in the event
        // data.
        fbParams.putString(FirebaseAnalytics.Param.CURRENCY, event.getCurrency())
        fbParams.putDouble(FirebaseAnalytics.Param.VALUE, event.getRevenue())

        firebaseAnalytics.logEvent(
            event.name,
            fbParams.trimParams(event.name)
        )
    }

    private fun Bundle.trimParams(name: String): Bundle {
        if (size() > MAX_COUNT_PARAMS) {
            val newBundle = Bundle()
            // For 30 keys, the first 25 reached in keySet iteration are copied and the other 5 are
            // dropped.
            keySet().forEachIndexed { i, key ->
                if (i < MAX_COUNT_PARAMS) {
                    // Types without a branch, such as Int or a nested Bundle, are stored as their
                    // toString text; a null value stays a null string.
                    when (val o = get(key)) {
                        is String -> newBundle.putString(key, o)
                        is Double -> newBundle.putDouble(key, o)
                        is Float -> newBundle.putFloat(key, o)
                        is Short -> newBundle.putShort(key, o)
                        is Boolean -> newBundle.putBoolean(key, o)
                        is Long -> newBundle.putLong(key, o)

                        else -> newBundle.putString(key, o?.toString())
                    }
                }
            }
           AnalyticsModule.d { "[Firebase] Event $name contains ${size()} params, " + "trimming to $MAX_COUNT_PARAMS: $newBundle" }
            return newBundle
        }

        // At or under the cap, the original bundle is returned unchanged, not copied.
        return this
    }
}
