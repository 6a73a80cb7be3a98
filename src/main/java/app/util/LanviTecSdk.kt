/*
 * Builds the campaign feature in its init block from storage, a logger, network and fetch
 * managers, a cache, a config repository and a campaign manager, and passes them to
 * LanviTecManager, which is exposed as manager. Each of these components is created once and
 * shared by every constructor that takes it. isReady and interstitialEvents read through to the
 * manager, and showCampaign always asks for a rewarded campaign. Instances come from the
 * companion, which hands construction to ManagerFactory.
 */
package app.util

import android.app.Activity
import android.content.Context
import analytics.core.Analytics
import app.config.ConfigManager
import app.lanvitec.cache.CampaignManagerImpl
import app.lanvitec.cache2.CampaignCacheManager
import app.cache.callback.CampaignCacheController
import app.lanvitec.config.LanviTecConfigRepository
import app.fetch.AdRequestManager
import e.a.d.storage.LanviTecStorage
import app.lanvitec.tracking.AdEventLogger
import app.lanvitec.tracking.AdIdUrlBuilder
import e.a.identity.AppIdentity
import app.lifecycle.AppLifecycle
import app.network.NetworkManager
import app.util.lazy.ParameterizedLazy
import io.reactivex.Observable

class LanviTecSdk internal constructor(context: Context) : LanviTecApi {

    @JvmField
    val manager: LanviTecManagerApi

    override val isReady: Boolean
        get() = manager.isReady

    override val interstitialEvents: Observable<Int>
        get() = manager.rewardedEvents

    /**
     * Shows LanviTec rewarded campaign.
     * @return Returns true if ad was shown. Otherwise false
     */
    override fun showCampaign(activity: Activity): Boolean = manager.showCampaign(activity, true)

    /**
     * The creation order follows the constructor arguments: cacheController must exist before
     * cacheManager, and both before campaignManager.
     */
    init {
        val storage = LanviTecStorage(context)
        val sessionManager = Analytics.session
        val campaignTracker = AppLifecycle
        val eventLogger = AdEventLogger(storage, Analytics.getInstance(), campaignTracker.identifier)
        val netManager = NetworkManager.getInstance(context)
        val requestFetcher = AdRequestManager(context, netManager)
        val cacheController = CampaignCacheController(storage, eventLogger)
        val cacheManager = CampaignCacheManager(
            requestFetcher, context, cacheController, netManager
        )
        val configRepository = LanviTecConfigRepository(ConfigManager.getInstance())
        val campaignManager = CampaignManagerImpl(
            context, configRepository, cacheManager, storage, campaignTracker.identifier, cacheController
        )
        // The URL builder gets the same requestFetcher as the cache manager, so tracking requests
        // and campaign fetches use one AdRequestManager.
        val campaignIdProvider = AdIdUrlBuilder(
            eventLogger, AppIdentity.getInstance().getAdInfoId(), requestFetcher
        )
        this.manager = LanviTecManager(
            campaignIdProvider,
            eventLogger,
            campaignTracker.getInstance().appStateSource,
            campaignTracker.identifier,
            campaignTracker.activityTracker(),
            netManager,
            campaignManager,
            cacheManager
        )
    }

    /**
     * getInstance takes no context. It calls create() from ParameterizedLazy, which was given
     * ManagerFactory to build instances.
     */
    companion object : ParameterizedLazy<LanviTecSdk, Context>(ManagerFactory) {
        @JvmStatic
        fun getInstance(): LanviTecSdk = create()
    }
}
