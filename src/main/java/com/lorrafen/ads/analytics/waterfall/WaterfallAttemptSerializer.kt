/*
 * Turns one waterfall attempt into a flat JSON object for analytics, putting the ad group and unit
 * names, cpm, start time and duration under fixed keys; Gson calls serialize once this is
 * registered for WaterfallAttemptData.
 */
package com.lorrafen.ads.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import e.a.waterfall.WaterfallAttemptData
import java.lang.reflect.Type

internal class WaterfallAttemptSerializer : JsonSerializer<WaterfallAttemptData> {

    override fun serialize(
        src: WaterfallAttemptData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("adgroup_name", src.adGroupName)
        addProperty("adunit_name", src.adUnitName)
        addProperty("cpm", src.cpm)
        addProperty("start", src.startTimestamp)
        addProperty("delta", src.attemptDurationMillis)

        // Failed attempts leave the key out instead of writing 0.
        if (src.isSuccess) {
            addProperty("successful", 1)
        }
    }
}
