/*
 * Parses promo JSON with Gson through LanviTecConfigAdapterV1 into a LanviTecConfigDto.
 * LanviTecConfigDtoMapper then maps it into main and rewarded placement configs plus the two
 * cache-error thresholds. The campaign helper writes a complete valid campaign, and a case breaks
 * one rule by appending a repeated key, which the test expects to override the earlier one.
 */
package app.lanvitec.config

import com.google.gson.GsonBuilder
import com.lorrafen.lanvitec.config.LanviTecConfigAdapterV1
import com.lorrafen.lanvitec.model.DialogCampaign
import com.lorrafen.lanvitec.model.HtmlCampaign
import com.lorrafen.lanvitec.model.PlayableCampaign
import com.lorrafen.lanvitec.model.WebCampaign
import e.a.d.promo.dto.LanviTecConfigDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The promo config: each campaign is read as its promo_type and kept only when it is valid. */
@RunWith(RobolectricTestRunner::class)
class LanviTecConfigDtoMapperTest {

    /**
     * Every campaign starts at session 2 with interval 1 and count 3. extra is spliced in before
     * the closing brace.
     */
    private fun campaign(type: String, id: String, extra: String = "") =
        """{"promo_type":"$type","promo_id":"$id","s_start":2,"s_interval":1,"s_count":3,"app_package_name":"com.other",
            "click_url":"https://promo.example/click","impression_url":"https://promo.example/imp",
            "campaign_url":"https://promo.example/page","title":"T","message":"M","close_btn":"No","action_btn":"Go"$extra}"""

    /**
     * Registering the V1 adapter makes Gson read the DTO through it instead of by reflection.
     */
    private fun map(json: String) = LanviTecConfigDtoMapper.map(
        GsonBuilder().registerTypeAdapter(LanviTecConfigDto::class.java, LanviTecConfigAdapterV1()).create()
            .fromJson(json, LanviTecConfigDto::class.java)
    )

    @Test
    fun keepsValidCampaignsOfEachTypeAndDropsTheRest() {
        // main keeps only d1 and p1, dropping d2 with start 1, the repeated p1, w1 with its bad
        // click URL and the banner type. rewarded keeps w2 with start 0 and p2, and drops the
        // dialog d3.
        val config = map("""{"main":{"enabled":1,"campaigns":[
            ${campaign("dialog", "d1")}, ${campaign("dialog", "d2", ",\"s_start\":1")},
            ${campaign("playable", "p1")}, ${campaign("playable", "p1")}, ${campaign("web", "w1", ",\"click_url\":\"not a url\"")},
            ${campaign("banner", "b1")}]},
          "rewarded":{"enabled":1,"campaigns":[
            ${campaign("dialog", "d3")}, ${campaign("web", "w2", ",\"close_timer\":40,\"s_start\":0")},
            ${campaign("playable", "p2", ",\"close_timer\":5")}]},
          "cache_error_skip_threshold":2}""")

        assertTrue(config.mainConfig.isEnabled)
        assertEquals(listOf("d1", "p1"), config.mainConfig.campaigns.map { it.id })
        val dialog = config.mainConfig.campaigns[0] as DialogCampaign
        assertEquals(listOf("T", "M", "No", "Go"), listOf(dialog.title, dialog.message, dialog.closeButtonText, dialog.actionButtonText))
        val main = config.mainConfig.campaigns[1] as PlayableCampaign
        // A main campaign with no close_timer gets 0 and is not rewarded.
        assertEquals(listOf(2, 1, 3, 0L, false), listOf(main.start, main.interval, main.count, main.closeTimerSeconds, main.isRewarded))
        assertEquals(main.campaignUrl, main.name)

        assertEquals(listOf("w2", "p2"), config.rewardedConfig.campaigns.map { it.id })
        val (web, playable) = config.rewardedConfig.campaigns.map { it as HtmlCampaign }
        assertTrue(web is WebCampaign && web.isRewarded && web.start == 0)
        // w2 asked for 40 and gets 15, while p2 asked for 5 and keeps it.
        assertEquals(15L, web.closeTimerSeconds)
        assertEquals(5L, playable.closeTimerSeconds)

        // The JSON has no analytics threshold, so it comes out as 5; the skip threshold is read as
        // given.
        assertEquals(5, config.cacheErrorAnalyticsThreshold)
        assertEquals(2, config.cacheErrorSkipThreshold)
    }

    @Test
    fun aPlacementIsEnabledOnlyByOne() {
        // enabled 2 is not 1, so main is off. rewarded is absent and maps to a disabled, empty
        // placement.
        val config = map("""{"main":{"enabled":2,"campaigns":[${campaign("dialog", "d1")}]}}""")

        assertFalse(config.mainConfig.isEnabled)
        assertFalse(config.rewardedConfig.isEnabled)
        assertTrue(config.rewardedConfig.campaigns.isEmpty())
    }
}
