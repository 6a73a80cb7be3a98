/*
 * Turns a ControllerAttemptData into one analytics event named by EVENT_NAME and dispatches it to
 * the injected EventListener. The event carries the ad type, plus the whole model serialized to
 * JSON under the "cycle" key. The JSON comes from a lazily built Gson that uses
 * ControllerAttemptDataSerializer.
 */
package app.attempt.analytics

import ad.attempt.data.ControllerAttemptData
import com.lorrafen.ads.controller.analytics.attempt.data.serializer.ControllerAttemptDataSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.event.AnalyticsEvent
import analytics.core.EventListener

/**
 * Tracks [ControllerAttemptData] model as an analytics event.
 *
 * @param analytics used for sending of events.
 */
internal class AttemptAnalytics(
    private val analytics: EventListener,
) : AttemptListener {

    override fun track(data: ControllerAttemptData) {
        // The impression id gets the builder through fillEvent before the ad type and serialized
        // cycle are added.
        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME)
            .also { data.impressionId.fillEvent(it) }
            .putString("ad_type", data.adType)
            .putString("cycle", gson.toJson(data, ControllerAttemptData::class.java))
            .build()
            .dispatchTo(analytics)
    }

    companion object {
        private const val EVENT_NAME: String = "ad_attempt_controller"

        /**
         * Built on first use and shared by every instance; registering the serializer makes toJson
         * for ControllerAttemptData go through it.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeAdapter(
                    ControllerAttemptData::class.java,
                    ControllerAttemptDataSerializer()
                )
                .create()
        }
    }
}
