/*
 * Builds an AbTestConfigImpl from JSON by reading its ab_groups array with a private Gson that
 * hands each element to AbTestDeserializerV1, then indexes the resulting tests by name.
 */
package com.lorrafen.abtest.config

import e.a.f.config.AbTestConfigImpl
import e.a.f.config.AbTestImpl
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Custom deserializer for [AbTestConfigImpl].
 */
internal class AbTestConfigDeserializerV1 : JsonDeserializer<AbTestConfigImpl> {

    /**
     * Created once per deserializer and reused on every call; it applies the custom adapter only
     * to AbTestImpl elements.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(AbTestImpl::class.java, AbTestDeserializerV1())
        .create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AbTestConfigImpl {
        val jsonObject: JsonObject = json.asJsonObject

        return AbTestConfigImpl().apply {
            // Without ab_groups, abTests keeps its AbTestConfigImpl default. With duplicate names,
            // toMap keeps the last entry, so two groups named x yield one entry holding the
            // second.
            if (jsonObject.has("ab_groups")) {
                val abTests = gson
                    .fromJson(jsonObject.getAsJsonArray("ab_groups"), Array<AbTestImpl>::class.java)
                    .map { it.name to it }
                    .toMap()
                this.abTests = abTests
            }
        }
    }
}
