/*
 * Turns one A/B test JSON object into an AbTestImpl. It copies name and group as strings and, when
 * custom_events is present, parses that array into ServerEvent objects through
 * ServerEventDeserializerV1. It is reached from the Gson in AbTestConfigDeserializerV1 for each
 * ab_groups element.
 */
package com.lorrafen.abtest.config

import e.a.f.config.AbTestImpl
import e.a.f.config.ServerEvent
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Custom deserializer for [AbTestImpl]. Should be used in [AbTestConfigDeserializerV1].
 */
internal class AbTestDeserializerV1 : JsonDeserializer<AbTestImpl> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AbTestImpl {
        val jsonObject: JsonObject = json.asJsonObject

        return AbTestImpl().apply {
            // Each key is optional; an absent key leaves that property at its AbTestImpl default
            // instead of failing.
            if (jsonObject.has("name")) {
                name = jsonObject["name"].asString
            }

            if (jsonObject.has("group")) {
                group = jsonObject["group"].asString
            }

            if (jsonObject.has("custom_events")) {
                // A new Gson is built on every call that has custom_events, so the ServerEvent
                // adapter applies only to this array; any event lacking n aborts the whole parse.
                events = GsonBuilder()
                    .registerTypeAdapter(ServerEvent::class.java, ServerEventDeserializerV1())
                    .create()
                    .fromJson(jsonObject.getAsJsonArray("custom_events"), Array<ServerEvent>::class.java)
                    .toList()
            }
        }
    }
}
