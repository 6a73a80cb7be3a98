/*
 * Reads the nested "analytics" then "firebase_config" then "enabled" integer from a JSON object
 * and turns it into a RemoteConfigToggle, with the elvis fallback giving 0 whenever the lookup
 * chain yields null.
 */
package com.lorrafen.config.firebase.config

import app.foreground.getIntOrDefault
import app.foreground.getOrNull
import config.remote.flag.FirebaseRemoteConfigImpl
import config.remote.flag.RemoteConfigToggle
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FirebaseRemoteConfigDeserializerV1 : JsonDeserializer<RemoteConfigToggle> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RemoteConfigToggle {
        // asJsonObject throws IllegalStateException when the root is an array, primitive or JSON
        // null.
        val obj = json.asJsonObject
        val enabled = obj.getOrNull("analytics")
            ?.getOrNull("firebase_config")
            ?.getIntOrDefault("enabled", 0)
            ?: 0
        // Only exactly 1 enables the toggle; 0, 2 or -1 all give false.
        return FirebaseRemoteConfigImpl(enabled == 1)
    }
}
