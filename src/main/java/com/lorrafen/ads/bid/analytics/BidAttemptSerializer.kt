/*
 * Turns one bid attempt into a flat JSON object with the same name, start and delta keys as the
 * waterfall format, and adds success, cpm and issue only when each carries information.
 */
package com.lorrafen.ads.bid.analytics

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import bid.attempt.BidAttemptData
import java.lang.reflect.Type

internal class BidAttemptSerializer : JsonSerializer<BidAttemptData> {

    override fun serialize(
        src: BidAttemptData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("adgroup_name", src.adGroupName)
        addProperty("adunit_name", src.adUnitName)
        addProperty("start", src.startTimestamp)
        addProperty("delta", src.attemptDurationMillis)

        if (src.isSuccessful) {
            addProperty("successful", 1)
        }
        // A cpm of 0.0 or below leaves the key out, while 1.25 is written as 1.25.
        if (src.cpm > 0) {
            addProperty("cpm", src.cpm)
        }
        if (src.hasIssue) {
            addProperty("issue", src.issue)
        }
    }
}
