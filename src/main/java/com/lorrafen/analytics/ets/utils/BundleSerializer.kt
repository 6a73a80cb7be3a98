/*
 * Flattens a Bundle into a single-level JSON object with one property per key.
 */
package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * [JsonSerializer] for  [Bundle] types.
 */
internal class BundleSerializer : JsonSerializer<Bundle> {

    override fun serialize(
        src: Bundle,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val bundleJson = JsonObject()
        for (key in src.keySet()) {
            // Strings, numbers and booleans keep their JSON types. Any other value, including
            // nested bundles and lists, is written as its string form, and a null entry becomes
            // the text "null".
            when (val value = src[key]) {
                is String -> bundleJson.addProperty(key, value)
                is Number -> bundleJson.addProperty(key, value)
                is Boolean -> bundleJson.addProperty(key, value)
                else -> bundleJson.addProperty(key, "$value")
            }
        }
        return bundleJson
    }

}
