/*
 * Starts the Inneractive SDK when constructed, using an app id read from the application's
 * manifest metadata, and holds a config that callers can swap later. Initialization is skipped
 * when the SDK reports it already ran, so creating several instances starts it at most once from
 * here. isInitialized does not cache anything and asks the SDK on every call.
 */
package app.ads.inneractive

import android.app.Application
import android.text.TextUtils
import app.ads.inneractive.config.InneractiveConfig
import app.util.getMetaData
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener

internal class InneractiveWrapperImpl(
    initialConfig: InneractiveConfig,
    application: Application
) : InneractiveWrapper {

    object InitListener : OnFyberMarketplaceInitializedListener {
        // The reported status is not acted upon
        override fun onFyberMarketplaceInitialized(status: OnFyberMarketplaceInitializedListener.FyberInitStatus?) {
        }
    }

    /**
     * A var, so a newer config can replace the one given at construction without rebuilding the
     * wrapper.
     */
    override var config: InneractiveConfig = initialConfig

    init {
        val id = application.getMetaData("com.lorrafen.InneractiveId")
        TextUtils.isEmpty(id)

        // The guard keeps a second construction from initializing the SDK again.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.initialize(application, id, InitListener)
        }
    }

    override fun isInitialized(): Boolean {
        return InneractiveAdManager.wasInitialized()
    }
}
