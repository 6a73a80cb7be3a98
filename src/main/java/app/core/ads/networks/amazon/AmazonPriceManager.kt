/*
 * Holds Amazon price state behind AmazonPriceConfigProvider. Each applied config initializes the
 * Amazon SDK once and records the config's slot prices as overrides. Until the asset prices have
 * loaded, it also starts an asynchronous load whose result is merged into the same state. Config
 * is applied on construction and again whenever setConfig receives an unequal value.
 */
package app.core.ads.networks.amazon

import android.content.Context
import ads.amazon.config.AmazonConfig
import ads.session.AdNetwork
import ads.session.AdNetworkRegistry
import app.consent.store.ConsentValues
import ads.core.EasyAdsModule as Amazon
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level

internal class AmazonPriceManager(
    initialConfig: AmazonConfig,
    private val context: Context
) : AmazonPriceConfigProvider {

    private val state = AmazonPriceState(context)
    private var config: AmazonConfig = initialConfig

    init {
        applyConfig()
    }

    override fun getConfig(): AmazonConfig {
        return config
    }

    override fun isInitialized(): Boolean {
        // Both conditions are required: the SDK must be registered and the asset load must have
        // completed.
        return AdRegistration.isInitialized() && state.loaded
    }

    override fun getBasePrice(): Map<String, String> {
        return ConsentValues.values
    }

    override fun getPriceBySlotCode(slot: String): Float? {
        // Before the asset load completes, override slots are not yet in prices, so lookups return
        // null even for slots the config prices.
        return state.prices[slot]
    }

    override fun setConfig(value: AmazonConfig) {
        if (config != value) {
            config = value
            applyConfig()
        }
    }

    private fun applyConfig() {
        // A disabled config changes nothing, leaving earlier prices and SDK registration as they
        // were.
        if (config.isEnabled) {
            if (!AdRegistration.isInitialized()) {
                AdRegistration.getInstance(config.appKey, context)
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB)
                if (Amazon.isLoggable2(Level.ALL)) {
                    AdRegistration.enableLogging(true)
                }
                AdRegistration.enableTesting(
                    AdNetworkRegistry.isRegistered(AdNetwork.AMAZON)
                )
            }

            // Will be replace preloaded values if loading was complete
            state.overridePrices = config.slotPrices
            // Once loaded, new overrides are merged at once. Before that, AmazonPriceConsumer
            // merges them after the asset prices.
            if (state.loaded) {
                state.prices.putAll(state.overridePrices)
            }

            if (!state.loaded) {
                // The CSV is read on the io scheduler and merged into state on the main thread.
                // Load errors go to ErrorLogAction and are then swallowed.
                Single.fromCallable(AmazonPriceLoader(state))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(AmazonPriceConsumer(state))
                    .ignoreElement()
            } else {
                Completable.complete()
            }.doOnError(ErrorLogAction)
                .onErrorComplete()
                .doOnComplete(NoOpAction)
                .subscribe()
        }
    }
}
