/*
 * Parses the whole config into LanviTecConfigDto with a private Gson that sends every
 * CampaignDto-typed value through CampaignAdapter, so each campaign arrives as its concrete
 * subtype.
 */
package com.lorrafen.lanvitec.config

import e.a.d.promo.dto.CampaignDto
import e.a.d.promo.dto.LanviTecConfigDto
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class LanviTecConfigAdapterV1 : JsonDeserializer<LanviTecConfigDto> {

    private val gson = GsonBuilder()
        .registerTypeAdapter(CampaignDto::class.java, CampaignAdapter())
        .create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LanviTecConfigDto {
        // fromJson returns null for a JSON null input, which is turned into JsonParseException
        // here.
        return gson.fromJson(json, LanviTecConfigDto::class.java)
            ?: throw JsonParseException("Config not valid")
    }
}
