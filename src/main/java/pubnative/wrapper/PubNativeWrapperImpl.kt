/*
 * Starts the HyBid SDK as soon as the wrapper is constructed and reports the initialization state
 * by asking HyBid itself.
 */
package pubnative.wrapper

import android.app.Application
import ads.core.EasyAdsModule as AdsModule
import pubnative.config.PubNativeConfig
import app.util.getMetaData
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.utils.Logger
import java.util.logging.Level

internal class PubNativeWrapperImpl(
    initialConfig: PubNativeConfig,
    private val application: Application
) : PubNativeWrapper {

    override var config: PubNativeConfig = initialConfig

    /**
     * Verbose SDK logging is turned on only when the ads module logs at Level.ALL. Initialization
     * is skipped when the app id in the manifest metadata is missing or empty.
     */
    init {
        if (AdsModule.isLoggable2(Level.ALL)) {
            HyBid.setLogLevel(Logger.Level.verbose)
        }

        val id = application.getMetaData("com.lorrafen.HyBidId").orEmpty()
        if (id.isNotEmpty()) {
            HyBid.initialize(id, application, HyBidInitListener)
        }
    }

    /**
     * Reads HyBid's own flag instead of keeping local state, so the answer also covers
     * initialization finishing after construction.
     */
    override fun isInitialized(): Boolean = HyBid.isInitialized()
}
