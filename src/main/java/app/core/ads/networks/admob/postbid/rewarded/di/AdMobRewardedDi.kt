package app.core.ads.networks.admob.postbid.rewarded.di

import analytics.core.EventListener
import app.core.ads.networks.admob.postbid.rewarded.AdMobRewardedAdapter
import app.core.ads.controller.rewarded.log.di.EventConfig
import app.core.lifecycle.session.SessionTracker
import app.util.lazy.TimeProvider
import event.providers.EventPropertyProvider
import mediation.rewarded.provider.ProviderDi

/**
 * Exposes the AdMob rewarded adapter and hands every other dependency straight to the wrapped
 * providerDi.
 */
internal class AdMobRewardedDi(
    val adMobPostBidProvider: AdMobRewardedAdapter,
    private val providerDi: ProviderDi
) : ProviderDi {

    override fun getLoggerDi(): EventConfig =
        providerDi.getLoggerDi()

    override fun getTimer(): TimeProvider =
        providerDi.getTimer()

    override fun getLogger(): EventPropertyProvider =
        providerDi.getLogger()

    override fun getSessionTracker2(): EventListener =
        providerDi.getSessionTracker2()

    override fun getSessionTracker(): SessionTracker =
        providerDi.getSessionTracker()
}
