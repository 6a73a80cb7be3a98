/*
 * Gson adapter between SafetyInfo and a flat JSON object with keys id, type, creative_id and
 * network. Deserializing fills missing fields with empty strings and maps unmatched type and
 * network keys to BANNER and UNKNOWN. Serializing writes the same four keys, so such fallbacks are
 * what a round trip stores afterwards.
 */
package com.lorrafen.ads.safety.model

import ads.session.AdNetwork
import ads.session.AdType
import ad.impression.StaticImpressionId
import app.safety.info.SafetyInfo
import app.safety.info.SafetyInfoImpl
import app.foreground.asStringOrNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class SafetyInfoAdapterV1 : JsonSerializer<SafetyInfo>, JsonDeserializer<SafetyInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): SafetyInfo? {
        // A missing element or JSON null yields null; any other non-object makes asJsonObject
        // throw.
        if (json == null || json is JsonNull) {
            return null
        }
        val jsonObject = json.asJsonObject
        // orEmpty turns an absent field into an empty string, not null.
        val impressionId = jsonObject.asStringOrNull("id").orEmpty()
        val type = jsonObject.asStringOrNull("type").orEmpty()
        val creativeId = jsonObject.asStringOrNull("creative_id").orEmpty()
        val network = jsonObject.asStringOrNull("network").orEmpty()
        // Each enum is scanned for the first matching key; a type matching none becomes BANNER, a
        // network matching none becomes UNKNOWN.
        return SafetyInfoImpl(
            id = StaticImpressionId(impressionId),
            adType = AdType.values().find { it.key == type } ?: AdType.BANNER,
            creativeId = creativeId,
            adNetwork = AdNetwork.values().find { it.key == network } ?: AdNetwork.UNKNOWN
        )
    }

    override fun serialize(src: SafetyInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            // Writes the inner id string, the same value deserialize wraps in StaticImpressionId.
            addProperty("id", src.id.id)
            addProperty("type", src.adType.key)
            addProperty("creative_id", src.creativeId)
            addProperty("network", src.adNetwork.key)
        }
    }
}
