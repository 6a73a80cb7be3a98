/*
 * Converts cache state to and from its all-nullable DTO form, storing orientation as an integer
 * code.
 */
package app.cache

import app.cache.dto.CampaignCacheStateDto
import app.cache.state.CampaignCacheState

class CacheStateMapper {

    fun toDto(cacheState: CampaignCacheState): CampaignCacheStateDto {
        return CampaignCacheStateDto(
            campaignId = cacheState.campaignId,
            urlsToFileNamesMap = cacheState.urlsToFileNamesMap,
            hasLoadErrors = cacheState.hasLoadErrors,
            cacheTimestamp = cacheState.cacheTimestamp,
            orientation = when (cacheState.orientation) {
                // Codes are PORTRAIT 0, LANDSCAPE 1 and UNKNOWN -1, which fromDto reads back.
                CampaignCacheState.Orientation.PORTRAIT -> 0
                CampaignCacheState.Orientation.LANDSCAPE -> 1
                CampaignCacheState.Orientation.UNKNOWN -> -1
            }
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when any of the first four DTO fields is
     * null, e.g. JSON that lacks cacheTimestamp.
     */
    fun fromDto(dto: CampaignCacheStateDto): CampaignCacheState {
        return CampaignCacheState(
            campaignId = requireNotNull(dto.campaignId),
            urlsToFileNamesMap = requireNotNull(dto.urlsToFileNamesMap),
            hasLoadErrors = requireNotNull(dto.hasLoadErrors),
            cacheTimestamp = requireNotNull(dto.cacheTimestamp),
            orientation = when (dto.orientation) {
                // Any other code, including -1 or a missing orientation, becomes UNKNOWN, so
                // UNKNOWN survives a round trip.
                0 -> CampaignCacheState.Orientation.PORTRAIT
                1 -> CampaignCacheState.Orientation.LANDSCAPE
                else -> CampaignCacheState.Orientation.UNKNOWN
            }
        )
    }
}
