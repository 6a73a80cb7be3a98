/*
 * Immutable Criteo settings; the controller skips any ad unit left empty here when it builds the
 * Criteo mediation config.
 */
package bidmachine.config

data class CriteoConfigImpl(
    private val isEnabled: Boolean,
    private val publisherId: String,
    private val bannerAdUnit: String,
    private val interStaticPortAdUnit: String,
    private val interStaticLandAdUnit: String
) : CriteoConfig2 {
    /**
     * The landscape and portrait units map to separate fields, and swapping them would register
     * each unit under the wrong orientation.
     */
    override fun getInterstitialLandscapeAdUnit() = interStaticLandAdUnit
    override fun getBannerAdUnit() = bannerAdUnit
    override fun getInterstitialPortraitAdUnit() = interStaticPortAdUnit

    override fun isEnabled() = isEnabled

    override fun getPublisherId() = publisherId
}
