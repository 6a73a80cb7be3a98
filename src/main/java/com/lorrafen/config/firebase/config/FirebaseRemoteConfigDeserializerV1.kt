package com.lorrafen.config.firebase.config

import app.core.common.json.getIntOrDefault
import app.core.common.json.getJsonObjectOrNull
import config.remote.flag.RemoteConfigToggleImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FirebaseRemoteConfigDeserializerV1 : JsonDeserializer<Any> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Any {
        // Throws IllegalStateException if the root is not a JSON object.
        val obj = json.asJsonObject
        // A missing "analytics" or "firebase_config" object, or a missing "enabled" key, all fall
        // back to 0, so the toggle is off.
        val enabled = obj.getJsonObjectOrNull("analytics")
            ?.getJsonObjectOrNull("firebase_config")
            ?.getIntOrDefault("enabled", 0)
            ?: 0
        // Only exactly 1 enables the toggle; for example 2 or -1 both give false.
        return RemoteConfigToggleImpl(enabled == 1)
    }
}
