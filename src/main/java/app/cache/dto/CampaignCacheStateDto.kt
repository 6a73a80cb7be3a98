/*
 * Gson-facing form of the cache state; every field is nullable, so absent JSON keys stay null.
 */
package app.cache.dto

data class CampaignCacheStateDto(
    val campaignId: String? = null,
    val urlsToFileNamesMap: Map<String, String>? = null,
    val hasLoadErrors: Boolean? = null,
    val cacheTimestamp: Long? = null,
    val orientation: Int? = null // one of CampaignCacheState.Orientation codes
)
