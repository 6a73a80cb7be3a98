/*
 * Reads the ads config from the "ads" member of a JSON object with a plain Gson that has no custom
 * adapters, so callers get a default AdsConfigDto rather than null.
 */
package com.lorrafen.ads.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ads.config.AdsConfigDto
import app.foreground.getOrNull
import java.lang.reflect.Type

internal class AdsConfigDeserializer : JsonDeserializer<AdsConfigDto> {

    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): AdsConfigDto {
        // json must be an object, because asJsonObject throws for arrays and primitives.
        val adsConfig = gson.fromJson(json.asJsonObject.getOrNull("ads"), AdsConfigDto::class.java)

        return adsConfig ?: AdsConfigDto()
    }
}
