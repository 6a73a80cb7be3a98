/*
 * Converts an AnalyticsEvent to and from JSON shaped as a "name" string plus an optional "params"
 * object. Serialize and deserialize use the same two keys, so parameters written by one are read
 * back by the other. Every parameter crosses as a string, so a parameter's original type is not
 * kept on the way back.
 */
package com.lorrafen.analytics.event

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.event.AnalyticsEvent
import app.foreground.hasData
import java.lang.reflect.Type

/**
 * Adapter for [AnalyticsEvent] used for persist/restore.
 */
internal class EventAdapter : JsonDeserializer<AnalyticsEvent>, JsonSerializer<AnalyticsEvent> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsEvent {
        val eventJson = json.asJsonObject
        // The name is required; a missing or non-primitive name throws instead of producing an
        // event.
        val name = eventJson.getAsJsonPrimitive(NAME_KEY).asString
        val builder = AnalyticsEvent.AnalyticsEventBuilder(name)

        if (eventJson.has(PARAMS_KEY)) {
            val params = eventJson.getAsJsonObject(PARAMS_KEY).entrySet()

            for ((key, value) in params) {
                // Every parameter goes back in through putString, so a number stored as "5" is
                // restored as the string "5".
                builder.putString(key, value.asString)
            }
        }
        return builder.build()
    }

    override fun serialize(
        src: AnalyticsEvent,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty(NAME_KEY, src.name)
            // The params object is written only when the event has data, which matches the
            // has(PARAMS_KEY) check on read.
            if (src.hasData()) {
                val paramsJson = JsonObject()
                src.data.let { bundle ->
                    for (key in bundle.keySet()) {
                        // Values are read with Bundle.getString, which yields null for entries
                        // that do not hold a String.
                        paramsJson.addProperty(key, bundle.getString(key))
                    }
                }
                add(PARAMS_KEY, paramsJson)
            }
        }
    }

    private companion object {
        private const val NAME_KEY = "name"
        private const val PARAMS_KEY = "params"
    }

}
