/*
 * Serves interstitial and rewarded campaigns through two providers and keeps the campaign cache in
 * step with config changes and sessions. Each config change is paired with the config before it.
 * CampaignSyncAction first evicts dropped campaigns, then CacheRecycleAction refills the cache,
 * then the config is logged. If the sync fails, recycling and logging are skipped and only that
 * pair ends. Callers use getCampaign and then report showCampaign and closeCampaign.
 */
package app.lanvitec.cache

import android.content.Context
import app.lanvitec.cache2.CampaignCache
import app.cache.callback.CampaignCacheCallback
import app.lanvitec.config.ConfigProvider
import app.lanvitec.config.LanviTecConfigRepository
import e.a.d.model.CampaignInfo
import e.a.d.model.LanviTecConfig
import e.a.d.storage.PromoStorage
import session.Session
import session.SessionTracker
import com.lorrafen.lanvitec.model.Campaign
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableZip

internal class CampaignManagerImpl(context: Context,
                               private val configManager: ConfigProvider,
                               internal val cacheManager: CampaignCache,
                               settings: PromoStorage,
                               private val sessionTracker: SessionTracker,
                               internal val cacheErrorCountSkipManager: CampaignCacheCallback) : CampaignManager {

    internal val interstitialProvider: CampaignProvider =
        CacheCampaignProvider(context, settings, cacheErrorCountSkipManager)
    internal val rewardedProvider: CampaignProvider =
        app.lanvitec.cache.CampaignCache(context, settings, cacheErrorCountSkipManager)

    init {
        // The cast throws ClassCastException unless the ConfigProvider is a
        // LanviTecConfigRepository, because only that type exposes configSubject.
        val configRepository = configManager as LanviTecConfigRepository
        val configs = configRepository.configSubject.distinctUntilChanged()
        // Skipping one item shifts this stream by one, so zipping it with configs gives
        // consecutive pairs. Configs A, B, C give (A, B) and then (B, C); the first config alone
        // produces no pair.
        val nextConfigs = configRepository.configSubject.distinctUntilChanged().skip(1L)
        val bufferSize = Flowable.bufferSize()
        // Throws if the buffer size is not positive, which the zip requires.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // pairs every config with the one that replaces it
        ObservableZip<LanviTecConfig, Pair<LanviTecConfig, LanviTecConfig>>(
            arrayOf<ObservableSource<out LanviTecConfig>>(configs, nextConfigs),
            null,
            Functions.toFunction(ConfigPairFunction),
            bufferSize,
            false
        )
            .flatMapCompletable { (oldConfig, newConfig) ->
                Completable.fromAction(CampaignSyncAction(this, oldConfig, newConfig))
                    .doOnComplete(CacheRecycleAction(this, newConfig))
                    .doOnComplete(ConfigLogAction(newConfig))
                    .onErrorComplete()
            }
            .doOnError(ConfigErrorConsumer)
            .subscribe()

        // Each session's asObservable stream is merged with no concurrency limit. Only the value
        // 101 gets through to refill the cache.
        sessionTracker.observeSessions()
            .flatMap(SessionIdMapper, false, Int.MAX_VALUE)
            .filter(SessionIdFilter)
            .doOnNext(
                Consumer<Int> {
                    updateCaches()
                }
            )
            .subscribe()
    }

    /**
     * Availability checks only the rewarded placement. It goes through getCampaign, so the
     * provider checks and the cache requirement both apply.
     */
    override fun isAvailable() = getCampaign(true) != null

    override fun getCampaign(rewarded: Boolean): Campaign? {
        val campaign = if (rewarded) {
            rewardedProvider.getCampaign(sessionTracker.getCurrentSession().id)
        } else {
            interstitialProvider.getCampaign(sessionTracker.getCurrentSession().id)
        } ?: return null

        // A CampaignInfo is offered only once cacheManager reports it cached; other Campaign types
        // skip this check.
        if (campaign is CampaignInfo) {
            if (!cacheManager.isCached(campaign)) {
                return null
            }
        }

        return campaign
    }

    override fun closeCampaign(campaign: Campaign) {
        if (campaign.isRewarded) {
            rewardedProvider.recordClosed(campaign, sessionTracker.getCurrentSession().id)
        } else {
            interstitialProvider.recordClosed(campaign, sessionTracker.getCurrentSession().id)
        }

        // Refills the cache after every close, so the choice reflects the newly recorded close.
        updateCaches()
    }

    /**
     * Only records the impression; unlike closeCampaign, it does not refill the cache.
     */
    override fun showCampaign(campaign: Campaign) {
        if (campaign.isRewarded) {
            rewardedProvider.recordShown(campaign, sessionTracker.getCurrentSession().id)
        } else {
            interstitialProvider.recordShown(campaign, sessionTracker.getCurrentSession().id)
        }
    }

    /**
     * Reads the latest config on each call and reapplies it to the callback and both providers. It
     * then caches each provider's non-null best CampaignInfo, with rewarded first.
     */
    fun updateCaches() {
        val config = configManager.getConfig()
        val sessionNumber = sessionTracker.getCurrentSession().id
        cacheErrorCountSkipManager.applyConfig(config)

        interstitialProvider.setConfig(config.mainConfig)
        rewardedProvider.setConfig(config.rewardedConfig)

        val bestCampaigns = listOfNotNull(
            rewardedProvider.findBestCampaign(sessionNumber),
            interstitialProvider.findBestCampaign(sessionNumber)
        )

        // Avoids calling cacheCampaigns with an empty list when neither provider has a candidate.
        if (bestCampaigns.isEmpty()) {
            return
        }

        cacheManager.cacheCampaigns(bestCampaigns)
    }

    object ConfigPairFunction : BiFunction<LanviTecConfig, LanviTecConfig, Pair<LanviTecConfig, LanviTecConfig>> {
        override fun apply(oldConfig: LanviTecConfig, newConfig: LanviTecConfig): Pair<LanviTecConfig, LanviTecConfig> =
            Pair(oldConfig, newConfig)
    }

    object ConfigErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    object SessionIdMapper : Function<Session, Observable<Int>> {
        override fun apply(t: Session): Observable<Int> = t.asObservable()
    }

    object SessionIdFilter : Predicate<Int> {
        override fun test(t: Int): Boolean = t == 101
    }

}
