// Stand-in for the offer SDK's cached-ad record (the outside offer SDK is not rebuilt here): the ad's state as the JS core gives it.
package com.hyprmx.android.sdk.api.data

import org.json.JSONObject

class AdCacheEntity(val adId: String, private val controller: Any?) {
    private val state = JSONObject().put("id", adId)

    var url: String?
        get() = state.optString("vast_tag_url").ifEmpty { null }
        set(value) { state.put("vast_tag_url", value) }

    val mediaAssetURL: String?
        get() = state.optString("mediaAssetURL").ifEmpty { null }

    fun updateFromJson(json: String) {
        val update = JSONObject(json)
        update.keys().forEach { state.put(it, update.get(it)) }
    }

    fun getParameters(): JSONObject = state

    fun toJSONString(): String = state.toString()

    companion object {
        @JvmStatic
        fun deserialize(json: String, controller: Any?): AdCacheEntity {
            val state = JSONObject(json)
            return AdCacheEntity(state.getString("id"), controller).apply { updateFromJson(json) }
        }
    }
}
