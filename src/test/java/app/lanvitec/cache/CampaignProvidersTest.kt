/*
 * Exercises the two campaign providers over one shared LanviTecStorage and
 * CampaignCacheController. CacheCampaignProvider picks interstitials by a start, interval and
 * count schedule keyed on a session number. CampaignCache rotates rewarded campaigns. The
 * controller's logger keeps only cache-error ids, and the controller's error counts decide which
 * campaign a provider skips. Campaign URLs are fixed, so only the id, the schedule and the package
 * differ between campaigns.
 */
package app.lanvitec.cache

import android.content.pm.PackageInfo
import app.cache.callback.CampaignCacheController
import app.lanvitec.tracking.CampaignEventLogger
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.PlayableCampaign
import e.a.d.model.CampaignInfo
import e.a.d.model.LanviTecConfig
import e.a.d.model.PlacementConfig
import e.a.d.storage.LanviTecStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Which campaign is due: the interstitial schedule, the rewarded rotation and the cache-error rules. */
@RunWith(RobolectricTestRunner::class)
class CampaignProvidersTest {

    private val app = RuntimeEnvironment.getApplication()
    private val storage = LanviTecStorage(app)
    private val cacheErrors = mutableListOf<String>()
    /**
     * Only logCacheError records anything: it collects campaign ids so the threshold test can
     * count how often the report fired.
     */
    private val controller = CampaignCacheController(storage, object : CampaignEventLogger {
        override fun logTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int) = Unit
        override fun logRequest(rewarded: Boolean) = Unit
        override fun logMissClick(campaign: Campaign) = Unit
        override fun logClose(campaign: Campaign) = Unit
        override fun logCacheError(campaign: CampaignInfo, error: Throwable) { cacheErrors += campaign.id }
        override fun logShow(campaign: Campaign) = Unit
        override fun logClick(campaign: Campaign) = Unit
    })

    /**
     * Schedule fields default to 0, and the default package is not installed on the shadow package
     * manager.
     */
    private fun campaign(id: String, start: Int = 0, interval: Int = 0, count: Int = 0, pkg: String = "com.other.$id") =
        PlayableCampaign(start, id, interval, count, pkg, "https://p/c", "https://p/i", start == 0, "https://p/$id", 15)

    /**
     * Wraps the campaigns, in the given order, in an enabled placement config.
     */
    private fun config(vararg campaigns: Campaign) = PlacementConfig(true, campaigns.toList())

    @Test
    fun interstitialsFollowTheirScheduleOncePerSession() {
        val provider = CacheCampaignProvider(app, storage, controller)
        val a = campaign("a", start = 3, interval = 2, count = 2)
        // b's package is installed on the shadow package manager, and the test expects b never to
        // be offered even though it is due in more sessions than a.
        val installed = campaign("b", start = 3, interval = 1, count = 5, pkg = "com.installed")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.installed" })
        provider.setConfig(config(installed, a))

        // With start 3 and interval 2, a is due at 3, 5 and 7. Session 2 comes before the start
        // and session 4 falls between due sessions, so both requests get null.
        assertNull(provider.getCampaign(2))
        assertNull(provider.getCampaign(4))
        assertEquals(a, provider.getCampaign(5))
        // A second request in the same session gets nothing.
        assertNull("one request per session", provider.getCampaign(5))

        // Impressions come from recordShown, not from getCampaign. After the shows at 7 and 9, a
        // has 2 impressions, equal to its count, so session 9 gets nothing and no campaign is left
        // to cache.
        provider.recordShown(a, 7)
        assertEquals(a, provider.getCampaign(7))
        provider.recordClosed(a, 7)
        provider.recordShown(a, 9)
        assertNull("count reached", provider.getCampaign(9))
        assertEquals(2, storage.getImpressions("a"))
        assertNull(provider.findBestCampaign(9))
    }

    @Test
    fun theBestCampaignToCacheIsTheNextDue() {
        val provider = CacheCampaignProvider(app, storage, controller)
        val later = campaign("later", start = 10, interval = 5, count = 1)
        val sooner = campaign("sooner", start = 3, interval = 4, count = 1)
        provider.setConfig(config(later, sooner))

        // At session 4, sooner (start 3, interval 4) is next due at 7 and later is due at 10, so
        // sooner wins despite being listed second. At session 8, sooner's next turn is 11, so
        // later wins.
        assertEquals(sooner, provider.findBestCampaign(4))
        assertEquals(later, provider.findBestCampaign(8))
    }

    @Test
    fun rewardedCampaignsTakeTurnsAndStartOverWhenAllWereSeen() {
        val provider = CampaignCache(app, storage, controller)
        val (a, b, c) = listOf(campaign("a"), campaign("b"), campaign("c"))
        provider.setConfig(config(a, b, c))

        // Each campaign is closed in its own session. Once a, b and c have all been seen, the
        // fourth request starts the rotation again at a.
        val seen = (1..4).map { provider.getCampaign(it)!!.also { shown -> provider.recordClosed(shown, it) }.id }

        assertEquals(listOf("a", "b", "c", "a"), seen)
    }

    @Test
    fun cacheErrorsAreReportedFromOneThresholdAndSkipTheCampaignFromTheOther() {
        val provider = CampaignCache(app, storage, controller)
        val (a, b) = listOf(campaign("a"), campaign("b"))
        provider.setConfig(config(a, b))
        // Analytics threshold 2 and skip threshold 3: of three errors on a, the second and third
        // are reported, and from the third a is passed over in favour of b.
        controller.applyConfig(LanviTecConfig(config(), config(), cacheErrorAnalyticsThreshold = 2, cacheErrorSkipThreshold = 3))

        repeat(3) { controller.handleError(a, Exception()) }

        assertEquals(listOf("a", "a"), cacheErrors)
        assertEquals(b, provider.getCampaign(1))
        // Removing a from the controller clears its error record, so a comes first again.
        controller.removeCampaigns(listOf(a))
        assertEquals(a, provider.getCampaign(1))
    }
}
