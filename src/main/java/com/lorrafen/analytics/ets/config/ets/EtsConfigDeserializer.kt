/*
 * Gson deserializer that reads the "ets" object nested under "analytics" into an EtsConfigImpl. It
 * starts from defaults (disabled, 20 days, 50 events, 60 seconds) and overwrites each value whose
 * key is present. Each number is then checked against a floor and replaced by its default when too
 * small. A root that is not an object, or one lacking either nested object, produces the
 * all-default config.
 */
package com.lorrafen.analytics.ets.config.ets

import app.events.config.EtsConfig
import app.events.config.EtsConfigImpl
import app.foreground.asIntOrNull as getNumber
import app.foreground.asLongOrNull as getNumberOrNull
import app.foreground.getOrNull as getJsonObject
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class EtsConfigDeserializer : JsonDeserializer<EtsConfig> {

    /**
     * The return type is narrowed to EtsConfigImpl, which still satisfies
     * JsonDeserializer<EtsConfig> through a covariant return.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EtsConfigImpl {
        val jsonObject = json as? JsonObject
        var enabled = DEFAULT_ENABLED
        var eventLifetimeDays = DEFAULT_EVENT_LIFETIME_DAYS
        var batchThresholdCount = DEFAULT_BATCH_THRESHOLD_COUNT
        var batchTimeThresholdSeconds = DEFAULT_BATCH_TIME_THRESHOLD_SECONDS

        val analyticsJson = jsonObject?.getJsonObject(ANALYTICS_KEY)
        val json = analyticsJson?.getJsonObject(ETS_KEY)
        if (json != null) {
            // Only 1 enables; any other number or a missing key disables.
            enabled = json.getNumber(ENABLED_KEY)?.toInt() == 1
            eventLifetimeDays =
                json.getNumber(EVENT_LIFETIME_DAYS_KEY)?.toInt() ?: DEFAULT_EVENT_LIFETIME_DAYS
            batchTimeThresholdSeconds =
                json.getNumberOrNull(BATCH_TIME_THRESHOLD_SECONDS_KEY)?.toLong()
                    ?: DEFAULT_BATCH_TIME_THRESHOLD_SECONDS
            batchThresholdCount =
                json.getNumber(BATCH_THRESHOLD_COUNT_KEY)?.toInt() ?: DEFAULT_BATCH_THRESHOLD_COUNT
        }

        return EtsConfigImpl(
            isEnabled = enabled,
            eventLifetimeDays = if (eventLifetimeDays > 0) {
                eventLifetimeDays
            } else {
                DEFAULT_EVENT_LIFETIME_DAYS
            },
            batchTimeThresholdSeconds = if (batchTimeThresholdSeconds < 30) {
                DEFAULT_BATCH_TIME_THRESHOLD_SECONDS
            } else {
                batchTimeThresholdSeconds
            },
            batchThresholdCount = if (batchThresholdCount < 25) {
                DEFAULT_BATCH_THRESHOLD_COUNT
            } else {
                batchThresholdCount
            }
        )
    }

    private companion object {
        private const val DEFAULT_ENABLED = false
        private const val DEFAULT_EVENT_LIFETIME_DAYS = 20
        private const val DEFAULT_BATCH_THRESHOLD_COUNT = 50
        private const val DEFAULT_BATCH_TIME_THRESHOLD_SECONDS = 60L

        private const val ANALYTICS_KEY = "analytics"
        private const val ETS_KEY = "ets"
        private const val ENABLED_KEY = "ets_enable"
        private const val EVENT_LIFETIME_DAYS_KEY = "event_lt"
        private const val BATCH_TIME_THRESHOLD_SECONDS_KEY = "batch_tth"
        private const val BATCH_THRESHOLD_COUNT_KEY = "batch_th"
    }

}
