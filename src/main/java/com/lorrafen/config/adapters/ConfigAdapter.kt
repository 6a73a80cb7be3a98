/*
 * Gson deserializer base that never produces a value: every call ends by throwing
 * IllegalArgumentException, which reaches the code that asked Gson to parse, and the nullable
 * return type is never used.
 */
package com.lorrafen.config.adapters

import config.module.ConfigModule
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

open class ConfigAdapter<T> : JsonDeserializer<T> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): T? {
        try {
            // always fails and ends in the exception below
            throw NullPointerException()
        } catch (e: Exception) {
            ConfigModule
            throw IllegalArgumentException("Wrong config class type provided")
        }
    }
}
