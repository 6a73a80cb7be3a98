package ads.nativeads

import ads.nativeads.config.NativeAdConfig

/**
 * Listener to observe config changes.
 */
internal interface ConfigListener {

    /**
     * Called when config changes.
     */
    fun onConfigChanged(config: NativeAdConfig)

}
