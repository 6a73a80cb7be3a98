/*
 * Parses a compact server event object into a ServerEvent. The n key is required and becomes the
 * name, s optionally sets the service, and p optionally supplies a flat map of string parameters.
 */
package com.lorrafen.abtest.config

import e.a.f.config.ServerEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Custom deserializer for [ServerEvent]. Should be used in [AbTestDeserializerV1].
 */
internal class ServerEventDeserializerV1 : JsonDeserializer<ServerEvent> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ServerEvent {
        val jsonObject: JsonObject = json.asJsonObject

        return ServerEvent().apply {
            // A missing n throws JsonParseException, which propagates through the enclosing Gson
            // calls and fails the whole config parse.
            if (!jsonObject.has("n")) {
                throw JsonParseException(
                    String.format(
                        "Server event must contain '%s' field",
                        "n"
                    )
                )
            }
            name = jsonObject["n"].asString

            if (jsonObject.has("s")) {
                service = jsonObject["s"].asString
            }

            if (jsonObject.has("p")) {
                val jsonParams = jsonObject.getAsJsonObject("p")
                val params = mutableMapOf<String, String>()
                for (entry in jsonParams.entrySet()) {
                    val name = entry.key
                    // Each value goes through asString, so numbers and booleans become text; for
                    // example, {"p":{"lvl":3}} yields lvl mapped to "3". A nested object value
                    // throws instead.
                    val param = entry.value.asString
                    params[name] = param
                }

                // A fresh map is built and assigned only when p exists, so events without p keep
                // the ServerEvent default params.
                this.params = params
            }
        }
    }
}
