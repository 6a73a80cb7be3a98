/*
 * Reports whether MoPub native ads can be shown by combining SDK initialization, the mediator
 * config switch and the ad unit's load status; dependencies are read once from ProviderDiImpl, and
 * the config can be replaced later.
 */
package ads.mopub.provider

import ad.impression.waterfall.WaterfallReporter
import ads.mediator.config.MediatorConfig
import ads.mopub.provider.di.ProviderDiImpl
import ads.mopub.provider.renderer.FacebookNativeRenderer
import ads.mopub.provider.renderer.GooglePlayAdRenderer
import ads.mopub.provider.renderer.MoPubStaticNativeRenderer
import ads.session.AdType
import android.content.Context
import app.ads.mediation.mopub.MoPubAdUnitProvider
import app.util.lazy.TimeProvider

internal class NativeAdProvider2(di: ProviderDiImpl) : NativeAdProvider<MediatorConfig, Any> {

    private val context: Context = di.context
    private val moPubMediator: MoPubAdUnitProvider = di.moPubMediator
    private val analytics: TimeProvider = di.calendar
    private val providerLogger: WaterfallReporter = di.providerLogger
    private val loggerDi = di.providerDi.loggerDi
    private var initialConfig: MediatorConfig = di.initialConfig
    private var initialized: Boolean = false


    private val setupCompletable = moPubMediator.initialization
    private val renderers = listOf(
        MoPubStaticNativeRenderer(),
        FacebookNativeRenderer(),
        GooglePlayAdRenderer()
    )

    /**
     * Subscribing at construction sets the flag when initialization completes; if the Completable
     * errors or never completes, initialized stays false and isReady keeps returning false.
     */
    init {
        setupCompletable
            .doOnComplete { initialized = true }
            .subscribe()
    }

    /**
     * All three checks must pass, and the NATIVE ad unit id is looked up on every call rather than
     * cached.
     */
    override fun isReady(): Boolean {
        return initialized && initialConfig.isEnabled && moPubMediator.canLoadAd(moPubMediator.getAdUnitId(
            AdType.NATIVE))

    }

    override fun setConfig(config: MediatorConfig) {
        // Only later isReady calls see the new config; nothing is reloaded here.
        initialConfig = config
    }

}
