// Stand-in for the offer SDK's cached-asset record (the outside offer SDK is not rebuilt here): its fields and their journal JSON.
package com.hyprmx.android.sdk.api.data

import org.json.JSONObject

class AssetCacheEntity(val assetUrl: String) {
    var length = 0L
    var assetCachingFailures = 0
    var lastCacheDate: String? = null
    var cacheComplete = false
    val adsToPreloadIdSet: MutableSet<String> = HashSet()

    /** Takes the fields that an ad's state names. */
    fun updateFromJson(json: String) {
        val state = JSONObject(json)
        if (state.has("CacheComplete")) cacheComplete = state.getBoolean("CacheComplete")
        state.optJSONArray("PreloadedOffers")?.let { for (i in 0 until it.length()) adsToPreloadIdSet.add(it.getString(i)) }
    }

    companion object {
        @JvmStatic
        fun deserialize(json: String, controller: Any?) = JSONObject(json).let { o ->
            AssetCacheEntity(o.getString("mediaAssetURL")).apply {
                length = o.optLong("Length")
                assetCachingFailures = o.optInt("media_download_failures")
                lastCacheDate = if (o.isNull("LastCacheDate")) null else o.getString("LastCacheDate")
                cacheComplete = o.optBoolean("CacheComplete")
                o.optJSONArray("PreloadedOffers")?.let { for (i in 0 until it.length()) adsToPreloadIdSet.add(it.getString(i)) }
            }
        }
    }
}
