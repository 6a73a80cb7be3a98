/*
 * Connects the app's analytics events to the Adjust SDK. Construction reads the app token from
 * manifest metadata, configures and starts Adjust, forwards activity changes to
 * AdjustLifecycleListener, then signals completion, or signals an error when the token is missing.
 * Events are tracked by their Adjust token or name with data as callback parameters, and ad
 * revenue events send currency and revenue.
 */
package adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import analytics.core.EventHandler
import app.event.AdRevenueEvent
import app.event.AnalyticsEvent
import app.event.Event
import app.event.EventInfo
import app.foreground.hasData
import app.lifecycle.AppLifecycle
import app.util.debug
import app.util.getMetaData
import org.json.JSONException
import org.json.JSONObject

class AdjustTracker(context: Context) : EventHandler("adjust") {

    class MissingTokenException : Throwable(message = "Adjust App token not found. Please add this line to AndroidManifest: " +
            "<meta-data android:name=\"com.lorrafen.AdjustAppToken\" android:value=\"adjust_token_here\" />"
    )

    init {
        val adjustToken = context.getMetaData("com.lorrafen.AdjustAppToken")
        /**
         * Null and empty tokens both fail setup, so Adjust.onCreate is skipped without a usable
         * token.
         */
        if (adjustToken.isNullOrEmpty()) {
            completion.onError(MissingTokenException())
        } else {
            // Debug builds report to the sandbox environment, all others to production.
            val environment =
                if (context.debug()) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
            val config = AdjustConfig(context, adjustToken, environment)
            config.setSendInBackground(true)

            Adjust.onCreate(config)

            //Track foreground
            AppLifecycle.getInstance().activityTracker.activityChanges
                .doOnNext(AdjustLifecycleListener)
                .subscribe()

            completion.onComplete()
        }
    }

    override fun isEventAccepted(event: Event): Boolean {
        // An event passes when it carries its own Adjust token or when its name alone is a valid
        // Adjust event token.
        val isAccepted = event.hasAdjustToken() || AdjustEvent(event.name).isValid
        return isAccepted
    }

    override fun handleEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        // A token from eventInfo takes precedence over the event name.
        val eventName = if (eventInfo.hasAdjustToken()) {
            eventInfo.getAdjustToken()
        } else {
            event.name
        }
        val adjustEvent = AdjustEvent(eventName)

        if (event.hasData()) {
            // Each data entry becomes a callback parameter; values are stringified, and a null
            // value is passed as null.
            event.data.keySet().forEach { key ->
                adjustEvent.addCallbackParameter(key, event.data[key]?.toString())
            }
        }

        Adjust.trackEvent(adjustEvent)
    }

    @Throws(JSONException::class)
    override fun handleEventData(event: AdRevenueEvent, eventInfo: EventInfo) {
        // Only currency and revenue are sent, under a fixed source string.
        val adRevenueData = JSONObject()
        adRevenueData.put("currency", event.getCurrency())
        adRevenueData.put("publisher_revenue", event.getRevenue())
        Adjust.trackAdRevenue("mopub", adRevenueData)
    }

}
