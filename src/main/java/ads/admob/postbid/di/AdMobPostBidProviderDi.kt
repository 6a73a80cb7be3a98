package ads.admob.postbid.di

import app.core.ads.controller.interstitial.log.di.InterstitialConfig
import analytics.core.EventListener
import app.core.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import app.settings.AdStatsStore
import app.util.lazy.TimeProvider
import app.core.ads.networks.mediation.postbid.interstitial.di.InterstitialPostBidProviderDi
import event.providers.EventPropertyProvider

/**
 * Exposes the AdMob interstitial provider and hands every other dependency straight to the wrapped
 * providerDi, so only the provider differs from the shared setup.
 */
internal class AdMobPostBidProviderDi(
    val adMobPostBidProvider: AdMobInterstitialPostBidProvider,
    private val providerDi: InterstitialPostBidProviderDi
) : InterstitialPostBidProviderDi {

    override fun getConfig(): InterstitialConfig =
        providerDi.getConfig()

    override fun getTimer(): TimeProvider =
        providerDi.getTimer()

    override fun getLogger(): EventPropertyProvider =
        providerDi.getLogger()

    override fun getSessionTracker(): EventListener =
        providerDi.getSessionTracker()

    /**
     * Returns an AdStatsStore even though the name says ad format; the value is whatever
     * providerDi supplies.
     */
    override fun getAdFormat(): AdStatsStore =
        providerDi.getAdFormat()

}
