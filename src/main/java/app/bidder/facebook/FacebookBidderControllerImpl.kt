/*
 * Holds the Facebook bidding setup and bidder token for one context. The constructor and every
 * assignment of a different config call initialize. Initialize stops when the config is disabled
 * or a token is already held. Otherwise it sets logging and test mode, starts the Audience Network
 * SDK and SdkInitializer, then loads the token on an io thread and stores it on the main thread.
 */
package app.bidder.facebook

import android.content.Context
import ads.session.AdNetwork
import ads.session.AdNetworkRegistry
import e.a.a.e0.d.config.FacebookConfig
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import e.j.x.init.SdkInitializer
import app.logging2.LogConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FacebookBidderControllerImpl(initialConfig: FacebookConfig, val context: Context) : FacebookBidderController {
    override var bidderToken: String = ""
    override var config = initialConfig
        set(value) {
            // An equal config returns early, so initialize is not re-run.
            if (value == field) return // prevent for making the same calls
            field = value

            initialize()
        }

    override fun isInitialized(): Boolean {
        return AudienceNetworkAds.isInitialized(context) && bidderToken.isNotEmpty()
    }

    override val settingsId: String
        get() = config.appId

    init {
        initialize()
    }

    fun initialize() {
        if (!config.isEnabled) {
            return
        }

        // The bidder token is requested only once
        if (bidderToken.isNotEmpty()) {
            return
        }

        // FACEBOOK registration drives both LogConfig.enabled and the Facebook test mode.
        val testMode = AdNetworkRegistry.isRegistered(AdNetwork.FACEBOOK)
        // Locks are taken in the order SdkInitializer then LogConfig, matching the lock on SdkInitializer below.
        synchronized(SdkInitializer::class.java) {
            synchronized(LogConfig::class.java) {
                LogConfig.enabled = testMode
            }
        }
        AdSettings.setTestMode(AdNetworkRegistry.isRegistered(AdNetwork.FACEBOOK))
        if (!AudienceNetworkAds.isInitialized(context))
            AudienceNetworkAds.initialize(context)
        synchronized(SdkInitializer::class.java) {
            SdkInitializer.initialize(context, "")
        }

        // The subscription is not kept, and an empty token is ignored, so a later config change
        // can request the token again.
        Single.fromCallable(BidderTokenCallable(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(BidderTokenConsumer(this))
                .subscribe()
    }
}
