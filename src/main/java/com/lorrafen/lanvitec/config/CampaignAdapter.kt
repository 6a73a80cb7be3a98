/*
 * Gson deserializer that picks a concrete CampaignDto subclass from the object's "promo_type"
 * string and parses the whole object as that class. A missing or unknown type yields an empty
 * CampaignDto instead of an error.
 */
package com.lorrafen.lanvitec.config

import e.a.d.promo.dto.CampaignDto
import e.a.d.promo.dto.DialogCampaignDto
import e.a.d.promo.dto.LinkCampaignDto
import e.a.d.promo.dto.RedirectCampaignDto
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CampaignAdapter : JsonDeserializer<CampaignDto> {

    /**
     * Plain Gson without this adapter registered, so parsing a subclass here cannot loop back into
     * deserialize.
     */
    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CampaignDto {
        val jsonObject = json.asJsonObject

        // has() is true for an explicit JSON null, and asString then throws.
        val type = if (jsonObject.has(KEY_CAMPAIGN_TYPE)) {
            jsonObject.get(KEY_CAMPAIGN_TYPE).asString
        } else {
            null
        }

        // Matching is case-sensitive: "web" gives LinkCampaignDto, while "Web" falls to the empty
        // CampaignDto.
        return when (type) {
            PROMO_TYPE_PLAYABLE -> {
                gson.fromJson(json, RedirectCampaignDto::class.java)
            }
            PROMO_TYPE_WEB -> {
                gson.fromJson(json, LinkCampaignDto::class.java)
            }
            PROMO_TYPE_DIALOG -> {
                gson.fromJson(json, DialogCampaignDto::class.java)
            }
            else -> {
                CampaignDto()
            }
        }
    }

    companion object {
        private const val KEY_CAMPAIGN_TYPE = "promo_type"

        private const val PROMO_TYPE_PLAYABLE = "playable"
        private const val PROMO_TYPE_WEB = "web"
        private const val PROMO_TYPE_DIALOG = "dialog"
    }
}
