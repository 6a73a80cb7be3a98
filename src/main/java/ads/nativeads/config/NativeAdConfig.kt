package ads.nativeads.config

/**
 * Read-only view of native ad settings.
 */
interface NativeAdConfig {

    /**
     * Is ad component enabled.
     */
    val isEnabled: Boolean

    /**
     * Check is placement enabled.
     */
    fun isPlacementEnabled(placement: String): Boolean

}
