/*
 * Sets up the MoPub SDK once and exposes its completion as a Completable. At construction it
 * builds an SDK configuration whose mediation networks depend on partner flags in the config. It
 * installs a shared timeout object as the SDK's attempt-timeout provider and waits for the first
 * active activity before starting initialization. SdkInitCallback completes initSubject when the
 * SDK finishes, while errors from the activity stream fail it instead. Later config assignments
 * change only the timeout values, because the network list is fixed when the object is built.
 */
package app.ads.mediation

import android.content.Context
import ads.session.asActiveActivityObservable
import ads.session.AdNetwork
import app.ads.mediation.config.MoPubConfig
import app.ads.mediation.timeouts.TimeoutConfig
import app.lifecycle.activity.ActivityTracker
import app.util.debug
import app.util.getMetaData
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.BidMachineAdapterConfiguration
import com.mopub.mobileads.HyprMXAdapterConfiguration
import com.mopub.mobileads.HyprMxRouter
import com.mopub.mobileads.IronSourceAdapterConfiguration
import com.mopub.mobileads.IronSourceRouter
import com.mopub.mobileads.MyTargetAdapterConfiguration
import com.mopub.mobileads.PangleAdapterConfiguration
import com.mopub.mobileads.PangleRouter
import com.mopub.mobileads.VungleAdapterConfiguration
import com.mopub.mobileads.VungleConfiguration
import com.mopub.network.RequestRateTracker
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

internal class MoPubSdkManager(
    private val context: Context,
    config: MoPubConfig,
    activityTracker: ActivityTracker
) : MoPubWrapper {

    /**
     * SdkInitCallback completes this subject, or the activity stream fails it. If no active
     * activity is ever emitted, it stays pending.
     */
    internal val initSubject: CompletableSubject = CompletableSubject.create()

    private val timeoutConfig = TimeoutConfig(
        config.bannerAttemptTimeoutMillis,
        config.interAttemptTimeoutMillis,
        config.rewardedAttemptTimeoutMillis,
        config.nativeAdAttemptTimeoutMillis
    )
    private val sdkConfiguration: SdkConfiguration

    override var config: MoPubConfig = config
        set(value) {
            field = value

            // Mutates the timeout object in place rather than replacing it, because the SDK holds
            // this same instance. The SDK configuration and its network list are not rebuilt here.
            timeoutConfig.apply {
                bannerAttemptTimeoutMillis = value.bannerAttemptTimeoutMillis
                interAttemptTimeoutMillis = value.interAttemptTimeoutMillis
                nativeAdAttemptTimeoutMillis = value.nativeAdAttemptTimeoutMillis
                rewardedAttemptTimeoutMillis = value.rewardedAttemptTimeoutMillis
            }
        }

    init {
        val mopubAdUnitId = context.getMetaData(KEY_ADUNIT_BANNERS) ?: ""

        sdkConfiguration = SdkConfiguration
            .Builder(mopubAdUnitId)
            .withLogLevel(if (context.debug()) MoPubLog.LogLevel.DEBUG else MoPubLog.LogLevel.NONE)
            // add mediation networks
            .withAdditionalNetwork(BidMachineAdapterConfiguration::class.java.name)
            .withAdditionalNetwork(VungleAdapterConfiguration::class.java.name)
            .withMediatedNetworkConfiguration(
                VungleAdapterConfiguration::class.java.name,
                VungleConfiguration.createNetworkConfiguration(context)
            )
            .withMediatedNetworkConfiguration(
                IronSourceAdapterConfiguration::class.java.name,
                IronSourceRouter.createNetworkConfiguration(context)
            )
            .apply {
                // Partner flags are read from the config given at construction. MyTarget is only
                // added as a network and gets no mediated configuration.
                if (this@MoPubSdkManager.config.isPartnerEnabled(AdNetwork.MYTARGET)) {
                    withAdditionalNetwork(MyTargetAdapterConfiguration::class.java.name)
                }
                if (this@MoPubSdkManager.config.isPartnerEnabled(AdNetwork.TIKTOK)) {
                    withAdditionalNetwork(PangleAdapterConfiguration::class.java.name)
                        .withMediatedNetworkConfiguration(
                            PangleAdapterConfiguration::class.java.name,
                            PangleRouter.createNetworkConfiguration(context)
                        )
                } else {
                    // With TikTok disabled, the Pangle adapter is explicitly removed from the
                    // builder's additional networks.
                    removeAdditionalNetwork(PangleAdapterConfiguration::class.java.name)
                }

                if (this@MoPubSdkManager.config.isPartnerEnabled(AdNetwork.HYPRMX)) {
                    withAdditionalNetwork(HyprMXAdapterConfiguration::class.java.name)
                        .withMediatedNetworkConfiguration(
                            HyprMXAdapterConfiguration::class.java.name,
                            HyprMxRouter.createNetworkConfiguration(context)
                        )
                }
            }
            .build()

        // The SDK gets the same object that the config setter mutates, so later timeout changes
        // reach it without another assignment.
        MoPub.sAttemptTimeoutProvider = timeoutConfig

        // Only the first active activity triggers initializeSdk. Stream errors are handed to
        // initSubject and then swallowed by onErrorComplete, so the subscription needs no error
        // handler.
        activityTracker
            .asActiveActivityObservable()
            .take(1)
            .doOnNext { activity ->
                MoPub.initializeSdk(activity, sdkConfiguration, SdkInitCallback(this))
            }
            .ignoreElements()
            .doOnError { throwable ->
                initSubject.onError(throwable)
            }
            .onErrorComplete()
            .subscribe()
    }

    override val initialization: Completable
        get() = initSubject

    /**
     * A remaining wait of 0 or -5 ms gives true, and 1200 ms gives false.
     */
    override fun canLoadAd(adUnit: String): Boolean = RequestRateTracker.getInstance().getTimeUntilLimitEnds(adUnit) <= 0

    /**
     * True only after successful completion; an errored or pending initSubject reports false.
     */
    override val isInitialized: Boolean
        get() = initSubject.hasComplete()

    companion object {
        private const val KEY_ADUNIT_BANNERS = "com.lorrafen.MoPubAdUnitId"
    }
}
