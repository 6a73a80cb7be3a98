/*
 * Serializes a controller attempt as a JSON array with one object per ad provider entry, and hands
 * each entry to a private Gson that has AdProviderDataSerializer registered.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ad.attempt.data.AdProviderData
import ad.attempt.data.ControllerAttemptData
import java.lang.reflect.Type

/**
 * Data structure:
 * [
 *  ad_attempt
 * ]
 */
internal class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    /**
     * The Gson is built on the first serialize call and reused after that, and the context
     * argument is never used.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapter(
                AdProviderData::class.java,
                AdProviderDataSerializer()
            )
            .create()
    }

    override fun serialize(
        src: ControllerAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonArray().apply {
        // Entries keep their list order, and an empty list yields [].
        src.adProvidersData.forEach {
            add(gsonLazy.value.toJsonTree(it, AdProviderData::class.java))
        }
    }
}
