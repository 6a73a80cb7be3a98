/*
 * Turns one ad provider attempt into the flat JSON object drawn in the class comment, and
 * ControllerAttemptDataSerializer applies it to each entry of a controller attempt.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ad.attempt.data.AdProviderData
import java.lang.reflect.Type

/**
 * Data structure:
 * {
 *   "adgroup_name": "spot_id", (string)
 *   "start": exact_time, (number)
 *   "delta": interval_time, (number)
 *   "issue": "issue", (string)
 *   "successful": 1, (number)
 *   "network": "spot_id", (string)
 *   "cpm": demand_cpm  (number)
 * }
 */
internal class AdProviderDataSerializer : JsonSerializer<AdProviderData> {

    override fun serialize(
        src: AdProviderData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonObject().apply {
        addProperty("adgroup_name", src.adProvider.label)
        addProperty("start", src.startTimestamp)
        // delta is derived rather than stored: a start of 1000 and an end of 1350 give 350.
        addProperty("delta", src.endTimestamp - src.startTimestamp)
        src.issue?.let {
            addProperty("issue", it)
        }
        // network is written only together with the success flag, so a failed attempt carries
        // neither key.
        if (src.isSuccess) {
            addProperty("successful", 1)
            addProperty("network", src.adNetwork.key)
        }
        val cpm: Double = src.cpm
        // A cpm of zero or below is dropped from the object.
        if (cpm > 0) {
            addProperty("cpm", cpm)
        }
    }
}
