package app.lanvitec.cache

import android.content.Context
import app.lib.lanvitec.caching.CampaignCache
import app.cache.callback.CampaignCacheCallback
import app.lanvitec.config.ConfigProvider
import app.lanvitec.config.LanviTecConfigRepository
import e.a.d.model.CampaignInfo
import e.a.d.model.LanviTecConfig
import e.a.d.storage.PromoStorage
import app.lib.lifecycle.session.Session
import app.lib.lifecycle.session.SessionTracker
import com.lorrafen.lanvitec.model.Campaign
import u.b.a0.b
import u.b.a0.e_2
import u.b.a0.j
import u.b.a0.k
import u.b.b0.e.e.w0
import u.b.m
import u.b.p_2

internal class CampaignManagerImpl(context: Context,
                               private val configManager: ConfigProvider,
                               internal val cacheManager: CampaignCache,
                               settings: PromoStorage,
                               private val sessionTracker: SessionTracker,
                               internal val cacheErrorCountSkipManager: CampaignCacheCallback) : CampaignManager {

    internal val interstitialProvider: CampaignProvider =
        CacheCampaignProvider(context, settings, cacheErrorCountSkipManager)
    internal val rewardedProvider: CampaignProvider =
        RewardedCampaignProvider(context, settings, cacheErrorCountSkipManager)

    init {
        // Assumes the config provider is the repository; any other implementation throws
        // ClassCastException here.
        val configRepository = configManager as LanviTecConfigRepository
        val configs = configRepository.configSubject.k()
        // The second stream skips the first emission, so zipping the two pairs each config with
        // its successor: emissions A, B, C give (A, B) and (B, C).
        val nextConfigs = configRepository.configSubject.k().D(1L)
        val bufferSize = u.b.f.a_4
        u.b.b0.b.b.a(bufferSize, "bufferSize")
        // pairs every config with the one that replaces it
        w0<LanviTecConfig, Pair<LanviTecConfig, LanviTecConfig>>(
            arrayOf<p_2<LanviTecConfig>>(configs, nextConfigs),
            null,
            u.b.b0.b.a.a_2(ConfigPairFunction),
            bufferSize,
            false
        )
            .q { (oldConfig, newConfig) ->
                u.b.b0.e.a.f(CampaignSyncAction(this, oldConfig, newConfig))
                    .h(CacheRecycleAction(this, newConfig))
                    .h(ConfigLogAction(newConfig))
            }
            .i(ConfigErrorConsumer)
            .m()

        // Each session's state stream is flattened; caches refresh whenever a session reports
        // state 101.
        sessionTracker.observeSessions()
            .p(SessionIdMapper, false, Int.MAX_VALUE)
            .n(SessionIdFilter)
            .m(
                e_2<Int> {
                    updateCaches()
                },
                u.b.b0.b.a.d,
                u.b.b0.b.a.c,
                u.b.b0.b.a.c
            )
            .F()
    }

    /**
     * Availability checks the rewarded placement only; the call also uses up this session's
     * rewarded request.
     */
    override fun isAvailable() = getCampaign(true) != null

    override fun getCampaign(rewarded: Boolean): Campaign? {
        val campaign = if (rewarded) {
            rewardedProvider.getCampaign(sessionTracker.currentSession.id)
        } else {
            interstitialProvider.getCampaign(sessionTracker.currentSession.id)
        } ?: return null

        // A due campaign whose content is not cached yet is withheld, so nothing is shown without
        // its cached assets.
        if (campaign is CampaignInfo) {
            if (!cacheManager.isCached(campaign)) {
                return null
            }
        }

        return campaign
    }

    override fun closeCampaign(campaign: Campaign) {
        if (campaign.isRewarded) {
            rewardedProvider.recordClosed(campaign, sessionTracker.currentSession.id)
        } else {
            interstitialProvider.recordClosed(campaign, sessionTracker.currentSession.id)
        }

        // Closing may move the next campaign into view, so caches are refreshed right after.
        updateCaches()
    }

    override fun showCampaign(campaign: Campaign) {
        if (campaign.isRewarded) {
            rewardedProvider.recordShown(campaign, sessionTracker.currentSession.id)
        } else {
            interstitialProvider.recordShown(campaign, sessionTracker.currentSession.id)
        }
    }

    fun updateCaches() {
        // Reads the current config and pushes it into the providers so the search uses up-to-date
        // placements.
        val config = configManager.config
        val sessionNumber = sessionTracker.currentSession.id
        cacheErrorCountSkipManager.applyConfig(config)

        interstitialProvider.setConfig(config.mainConfig)
        rewardedProvider.setConfig(config.rewardedConfig)

        // At most one campaign per placement is cached; rewarded is listed first.
        val bestCampaigns = listOfNotNull(
            rewardedProvider.findBestCampaign(sessionNumber),
            interstitialProvider.findBestCampaign(sessionNumber)
        )

        if (bestCampaigns.isEmpty()) {
            return
        }

        cacheManager.cacheCampaigns(bestCampaigns)
    }

    object ConfigPairFunction : b<LanviTecConfig, LanviTecConfig, Pair<LanviTecConfig, LanviTecConfig>> {
        override fun apply(oldConfig: LanviTecConfig, newConfig: LanviTecConfig): Pair<LanviTecConfig, LanviTecConfig> =
            Pair(oldConfig, newConfig)
    }

    object ConfigErrorConsumer : e_2<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    object SessionIdMapper : j<Session, m<Int>> {
        override fun apply(t: Session): m<Int> = t.observeState()
    }

    object SessionIdFilter : k<Int> {
        override fun test(t: Int): Boolean = t == 101
    }

}
