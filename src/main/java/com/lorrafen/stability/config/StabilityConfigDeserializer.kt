/*
 * Builds a StabilityConfig from the stability member of the root object. It passes that member,
 * with the same type and context, first to the Crashlytics deserializer and then to the HwUi
 * deserializer. A missing part, or a root that is not an object, falls back to
 * CrashlyticsConfigImpl(false) or HwUiConfigImpl(true), so the result always holds both parts. The
 * two sub-deserializers default to new instances but can be supplied through the constructor.
 */
package com.lorrafen.stability.config

import app.foreground.getOrNull
import com.lorrafen.stability.crashlytics.config.CrashlyticsConfigDeserializer
import app.stability.crashlytics.config.CrashlyticsConfig
import app.stability.crashlytics.config.CrashlyticsConfigImpl
import app.stability.config.StabilityConfig
import app.stability.config.StabilityConfigImpl
import com.lorrafen.stability.hw.config.HwUiConfigDeserializer
import app.stability.hwui.config.HwUiConfig
import app.stability.hwui.config.HwUiConfigImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class StabilityConfigDeserializer(
    private val crashlyticsDeserializer: CrashlyticsConfigDeserializer = CrashlyticsConfigDeserializer(),
    private val hwUiDeserializer: HwUiConfigDeserializer = HwUiConfigDeserializer(),
) : JsonDeserializer<StabilityConfig> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StabilityConfig {
        var crashlyticsConfig: CrashlyticsConfig? = null
        var hwUiConfig: HwUiConfig? = null

        val stabilityJson = (json as? JsonObject)?.getOrNull("stability")
        if (stabilityJson != null) {
            crashlyticsConfig = crashlyticsDeserializer.deserialize(stabilityJson, typeOfT, context)
            hwUiConfig = hwUiDeserializer.deserialize(stabilityJson, typeOfT, context)
        }

        // A sub-deserializer that returns null gets the same default as JSON with no stability
        // member.
        if (crashlyticsConfig == null) {
            crashlyticsConfig = CrashlyticsConfigImpl(false)
        }

        if (hwUiConfig == null) {
            hwUiConfig = HwUiConfigImpl(true)
        }

        return StabilityConfigImpl(crashlyticsConfig, hwUiConfig)
    }
}
