/*
 * Turns a JSON config tree into a CrashlyticsConfig by reading crashlytics.analytics_logs_enabled
 * and passing the resulting flag to CrashlyticsConfigImpl, for use by Gson.
 */
package com.lorrafen.stability.crashlytics.config

import app.foreground.asIntOrNull
import app.foreground.getOrNull
import app.stability.crashlytics.config.CrashlyticsConfig
import app.stability.crashlytics.config.CrashlyticsConfigImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class CrashlyticsConfigDeserializer : JsonDeserializer<CrashlyticsConfig> {
    companion object {
        private const val JSON_CRASHLYTICS = "crashlytics"
        private const val JSON_ANALYTICS_LOGS_ENABLED = "analytics_logs_enabled"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashlyticsConfig {
        val jsonObject = json as? JsonObject
        // A null at any step (a non-object root, or getOrNull or asIntOrNull returning null) makes
        // the chain null, and null == 1 is false, so logs stay off by default; only 1 enables
        // them, e.g. 0 or 2 give false.
        val isAnalyticsLogsEnabled = jsonObject?.getOrNull(JSON_CRASHLYTICS)
            ?.asIntOrNull(JSON_ANALYTICS_LOGS_ENABLED)
            ?.toInt() == 1

        return CrashlyticsConfigImpl(isAnalyticsLogsEnabled)
    }
}
