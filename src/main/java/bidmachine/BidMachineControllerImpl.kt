/*
 * Holds the current BidMachine configuration and starts the BidMachine SDK from it. Construction
 * and every setConfig that changes the config both run initializeSdk. That method returns early
 * when the config is disabled or the SDK already reports itself initialized, so a config enabled
 * later can still start the SDK but never restarts it. Otherwise it turns on logging and test mode
 * where needed, builds and registers a Criteo network from the nested Criteo settings, then passes
 * the context, seller ID and a callback to BidMachine.initialize.
 */
package bidmachine

import ads.core.EasyAdsModule
import ads.session.AdNetwork
import ads.session.AdNetworkRegistry
import android.content.Context
import app.util.isTablet
import bidmachine.config.BidMachineConfig
import io.bidmachine.AdsFormat
import io.bidmachine.BidMachine
import io.bidmachine.Orientation
import io.bidmachine.ads.networks.criteo.CriteoConfig
import java.util.logging.Level

class BidMachineControllerImpl(initialConfig: BidMachineConfig, private val context: Context) : BidMachineController {

    /**
     * Returned by getSellerId and passed to BidMachine.initialize.
     */
    private val sellerId = "YOUR_SELLER_ID"
    private var config: BidMachineConfig = initialConfig

    override fun getConfig() = config

    override fun setConfig(value: BidMachineConfig) {
        // Uses equals, so a BidMachineConfigImpl with identical fields counts as unchanged and
        // makes no initialization attempt.
        if (config == value) {
            return
        }
        config = value
        initializeSdk()
    }

    /**
     * Runs after sellerId and config are assigned because initializers execute in declaration
     * order; moved above them, initializeSdk would read unset fields.
     */
    init {
        initializeSdk()
    }

    private fun initializeSdk() {
        // Copied to a local because inside the with-block below the name config is shadowed by the
        // Criteo config variable.
        val cfg = config
        if (!cfg.isEnabled()) {
            return
        }
        // Once the SDK has started, later config changes neither re-register networks nor
        // re-initialize, so new Criteo settings apply only before the first start.
        if (BidMachine.isInitialized()) {
            return
        }
        if (EasyAdsModule.isLoggable2(Level.ALL)) {
            BidMachine.setLoggingEnabled(true)
        }
        if (AdNetworkRegistry.isRegistered(AdNetwork.BIDMACHINE)) {
            BidMachine.setTestMode(true)
        }

        // Within this block this is the context, which is why the controller must be passed to the
        // callback as this@BidMachineControllerImpl.
        with(context) {
            // Null when Criteo is disabled; otherwise each ad unit with an empty ID is left out.
            // Example: enabled with only a banner unit gives one entry, Banner_728x90 on a tablet
            // and Banner_320x50 otherwise.
            val config: CriteoConfig? = with(cfg.getCriteoConfig()) {
                if (isEnabled()) {
                    CriteoConfig(getPublisherId()).apply {
                        // Add Banner Ad Unit
                        if (getBannerAdUnit().isNotEmpty()) {
                            withMediationConfig(
                                if (isTablet()) AdsFormat.Banner_728x90 else AdsFormat.Banner_320x50,
                                getBannerAdUnit()
                            )
                        }
                        // Add Interstitial Portrait Ad Unit
                        if (getInterstitialPortraitAdUnit().isNotEmpty()) {
                            // Portrait and landscape units share the InterstitialStatic format and
                            // are told apart only by the Orientation argument.
                            withMediationConfig(
                                AdsFormat.InterstitialStatic,
                                getInterstitialPortraitAdUnit(),
                                Orientation.Portrait
                            )
                        }
                        // Add Interstitial Landscape Ad Unit
                        if (getInterstitialLandscapeAdUnit().isNotEmpty()) {
                            withMediationConfig(
                                AdsFormat.InterstitialStatic,
                                getInterstitialLandscapeAdUnit(),
                                Orientation.Landscape
                            )
                        }
                    }
                } else {
                    null
                }
            }
            // Registration happens before BidMachine.initialize below, and only when a Criteo
            // config was built.
            config?.let {
                BidMachine.registerNetworks(it)
            }
            BidMachine.initialize(this, sellerId, BidMachineInitCallback(this@BidMachineControllerImpl))
        }
    }

    override fun getSellerId() = sellerId

    /**
     * Reads the SDK's global state rather than a field of this class.
     */
    override fun isInitialized() = BidMachine.isInitialized()
}
