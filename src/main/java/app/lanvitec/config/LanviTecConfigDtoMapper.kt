/*
 * Converts the remote promo configuration DTO into the app's model by building two placement
 * sections: the main section with full checks and the rewarded section with scheduling checks
 * skipped. Each campaign DTO is checked field by field inside runCatching, so one bad field drops
 * only that campaign. Unknown campaign kinds are dropped, and so are dialog kinds in the rewarded
 * section. The campaigns that remain are de-duplicated by id and wrapped with the section's
 * enabled flag.
 */
package app.lanvitec.config

import android.util.Patterns
import com.lorrafen.lanvitec.model.DialogCampaign
import com.lorrafen.lanvitec.model.PlayableCampaign
import com.lorrafen.lanvitec.model.WebCampaign
import e.a.d.promo.dto.LanviTecConfigDto
import e.a.d.promo.dto.DialogCampaignDto
import e.a.d.promo.dto.LinkCampaignDto
import e.a.d.promo.dto.PlacementConfigDto
import e.a.d.promo.dto.RedirectCampaignDto
import e.a.d.model.LanviTecConfig
import e.a.d.model.PlacementConfig

/**
 * Stateless singleton, so the repository can use it as its default mapper without any setup.
 */
internal object LanviTecConfigDtoMapper : LanviTecConfigMapper {

    /**
     * Returns value only when it is non-null and inside the inclusive range, otherwise fallback.
     * With 1..30 and 15, a close timer of 10 stays 10, while 45, 0 or null all give 15.
     */
    fun pickInRange(value: Long?, range: LongRange, fallback: Long): Long {
        return value?.takeIf { it in range } ?: fallback
    }

    /**
     * Builds one placement section. skipValidation marks the rewarded section, where campaigns
     * carry no session schedule and get a close timer instead. A null section gives a disabled
     * section with no campaigns rather than an error.
     */
    internal fun mapSection(
        section: PlacementConfigDto?,
        skipValidation: Boolean
    ): PlacementConfig {
        // Only the exact value 1 enables the section; 0, 2, any other number or a missing field
        // all leave it disabled.
        val enabled = section?.enabled == 1
        // The chain is null-safe throughout: a missing section or campaign list falls through to
        // emptyList at the end.
        val campaigns = section?.campaigns?.asSequence()?.mapNotNull { campaignDto ->
            when (campaignDto) {
                is DialogCampaignDto -> {
                    // Dialog campaigns are not used when validation is skipped (rewarded placement)
                    if (skipValidation) {
                        null
                    } else {
                        // Each check throws IllegalArgumentException on a missing or out-of-range
                        // field, and getOrNull turns that failure into null so mapNotNull drops
                        // just this campaign. For example, startSession 1 fails the at-least-2
                        // rule and discards the whole dialog, with no error reported.
                        kotlin.runCatching {
                            // URLs must be non-empty and match the platform WEB_URL pattern.
                            // Dialog campaigns are never rewarded and never get a close timer.
                            DialogCampaign(
                                start = campaignDto.startSession?.takeIf { it >= 2 }
                                    ?: throw IllegalArgumentException("start is not valid"),
                                id = campaignDto.promoId?.takeIf { it.isNotEmpty() }
                                    ?: throw IllegalArgumentException("id is not valid"),
                                interval = campaignDto.interval?.takeIf { it >= 1 }
                                    ?: throw IllegalArgumentException("interval is not valid"),
                                count = campaignDto.count?.takeIf { it >= 1 }
                                    ?: throw IllegalArgumentException("count is not valid"),
                                appPackageName = campaignDto.appPackageName?.takeIf { it.isNotEmpty() }
                                    ?: throw IllegalArgumentException("appPackageName is not valid"),
                                clickUrl = campaignDto.clickUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                    ?: throw IllegalArgumentException("clickUrl is not valid"),
                                impressionUrl = campaignDto.impressionUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                    ?: throw IllegalArgumentException("impressionUrl is not valid"),
                                title = campaignDto.title?.takeIf { it.isNotEmpty() }
                                    ?: throw IllegalArgumentException("title is not valid"),
                                message = campaignDto.message?.takeIf { it.isNotEmpty() }
                                    ?: throw IllegalArgumentException("message is not valid"),
                                closeButtonText = campaignDto.closeButton?.takeIf { it.isNotEmpty() }
                                    ?: throw IllegalArgumentException("closeButtonText is not valid"),
                                actionButtonText = campaignDto.actionButton?.takeIf { it.isNotEmpty() }
                                    ?: throw IllegalArgumentException("actionButtonText is not valid"),
                                isRewarded = false,
                                closeTimerSeconds = 0
                            )
                        }.getOrNull()
                    }
                }
                is RedirectCampaignDto -> {
                    // Builds a playable campaign from a redirect DTO. In the rewarded section,
                    // start, interval and count are forced to 0 whatever the DTO holds, so only
                    // the id, package name and three URLs are checked. In the main section the
                    // dialog rules apply: start of at least 2, interval and count of at least 1.
                    kotlin.runCatching {
                        PlayableCampaign(
                            start = if (skipValidation) 0 else campaignDto.startSession?.takeIf { it >= 2 }
                                ?: throw IllegalArgumentException("start is not valid"),
                            id = campaignDto.promoId?.takeIf { it.isNotEmpty() }
                                ?: throw IllegalArgumentException("id is not valid"),
                            interval = if (skipValidation) 0 else campaignDto.interval?.takeIf { it >= 1 }
                                ?: throw IllegalArgumentException("interval is not valid"),
                            count = if (skipValidation) 0 else campaignDto.count?.takeIf { it >= 1 }
                                ?: throw IllegalArgumentException("count is not valid"),
                            appPackageName = campaignDto.appPackageName?.takeIf { it.isNotEmpty() }
                                ?: throw IllegalArgumentException("appPackageName is not valid"),
                            clickUrl = campaignDto.clickUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                ?: throw IllegalArgumentException("clickUrl is not valid"),
                            impressionUrl = campaignDto.impressionUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                ?: throw IllegalArgumentException("impressionUrl is not valid"),
                            isRewarded = skipValidation,
                            campaignUrl = campaignDto.campaignUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                ?: throw IllegalArgumentException("campaignUrl is not valid"),
                            closeTimerSeconds = if (skipValidation) {
                                // Rewarded campaigns take the DTO close timer only if it lies in
                                // 1..30 seconds, and use 15 when it is missing or out of range.
                                pickInRange(
                                    campaignDto.closeTimer,
                                    1L .. 30L,
                                    15L
                                )
                            } else {
                                // Non-rewarded campaigns have no close timer.
                                0
                            }
                        )
                    }.getOrNull()
                }
                is LinkCampaignDto -> {
                    // Builds a web campaign from a link DTO, checked exactly like the redirect
                    // case above; the two differ only in the model type they produce.
                    kotlin.runCatching {
                        WebCampaign(
                            start = if (skipValidation) 0 else campaignDto.startSession?.takeIf { it >= 2 }
                                ?: throw IllegalArgumentException("start is not valid"),
                            id = campaignDto.promoId?.takeIf { it.isNotEmpty() }
                                ?: throw IllegalArgumentException("id is not valid"),
                            interval = if (skipValidation) 0 else campaignDto.interval?.takeIf { it >= 1 }
                                ?: throw IllegalArgumentException("interval is not valid"),
                            count = if (skipValidation) 0 else campaignDto.count?.takeIf { it >= 1 }
                                ?: throw IllegalArgumentException("count is not valid"),
                            appPackageName = campaignDto.appPackageName?.takeIf { it.isNotEmpty() }
                                ?: throw IllegalArgumentException("appPackageName is not valid"),
                            clickUrl = campaignDto.clickUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                ?: throw IllegalArgumentException("clickUrl is not valid"),
                            impressionUrl = campaignDto.impressionUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                ?: throw IllegalArgumentException("impresssionUrl is not valid"),
                            isRewarded = skipValidation,
                            campaignUrl = campaignDto.campaignUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                                ?: throw IllegalArgumentException("campaignUrl is not valid"),
                            closeTimerSeconds = if (skipValidation) {
                                pickInRange(
                                    campaignDto.closeTimer,
                                    1L .. 30L,
                                    15L
                                )
                            } else {
                                0
                            }
                        )
                    }.getOrNull()
                }
                else -> null
            }
        }?.distinctBy { it.id }?.toList() ?: emptyList()
        // Duplicates were removed by id after validation, keeping the first valid campaign with
        // each id, so an invalid earlier entry cannot hide a valid later one with the same id.
        return PlacementConfig(
            isEnabled = enabled,
            campaigns = campaigns
        )
    }

    /**
     * A missing analytics threshold becomes 5 and a missing skip threshold becomes 0. Values that
     * are present pass through unchecked, negatives included.
     */
    override fun map(dto: LanviTecConfigDto): LanviTecConfig {
        return LanviTecConfig(
            mainConfig = mapSection(dto.mainConfig, false),
            rewardedConfig = mapSection(dto.rewardedConfig, true),
            cacheErrorAnalyticsThreshold = dto.cacheErrorAnalyticsThreshold ?: 5,
            cacheErrorSkipThreshold = dto.cacheErrorSkipThreshold ?: 0
        )
    }

}
