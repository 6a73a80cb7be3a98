/*
 * A Gson deserializer that takes the rate settings from the top level or, failing that, from
 * inside an ads1 object. It parses the chosen rate object with a fresh Gson, so adapters
 * registered on the caller's Gson are not applied. When neither place has a rate key, it returns a
 * default RateConfigData.
 */
package com.lorrafen.rate.config

import rate.config.RateConfig
import rate.config.RateConfigData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

internal class RateConfigAdapter : JsonDeserializer<RateConfig> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RateConfig {
        var rateObj: JsonObject? = null
        // asJsonObject throws IllegalStateException when the input is not a JSON object.
        val jsonObj = json.asJsonObject

        if (jsonObj.has("rate")) {
            rateObj = jsonObj
        } else if (jsonObj.has("ads1")) {
            val ads1 = jsonObj.getAsJsonObject("ads1")
            if (ads1.has("rate")) {
                rateObj = ads1
            }
        }

        return rateObj?.let { parseRateConfig(it) } ?: RateConfigData()
    }

    private fun parseRateConfig(jsonObj: JsonObject): RateConfigData {
        return Gson().fromJson(jsonObj.getAsJsonObject("rate"), RateConfigData::class.java)
    }
}
