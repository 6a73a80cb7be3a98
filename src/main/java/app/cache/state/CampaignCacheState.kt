/*
 * Non-null cache state; fromDto builds it only when the DTO's first four fields are present.
 */
package app.cache.state

data class CampaignCacheState(
    val campaignId: String,
    val urlsToFileNamesMap: Map<String, String>,
    val hasLoadErrors: Boolean,
    val cacheTimestamp: Long,
    val orientation: Orientation
) {
    enum class Orientation { PORTRAIT, LANDSCAPE, UNKNOWN }
}
