package ads.nativeads

import ads.nativeads.config.NativeAdConfig

/**
 * Interface for controller to be run and controlled by [NativeAdController].
 */
internal interface AdController {

    /**
     * Called when it is time to start loading ads.
     */
    fun start()

    /**
     * Called when the controller must stop its work. For ex. no internet connection or external wish to pause loading ads.
     */
    fun stop()

    /**
     * Called when [NativeAdConfig] changes
     */
    fun onConfigChanged(config: NativeAdConfig)

    /**
     * Called when the controller must release everything it holds.
     */
    fun destroy()

}
