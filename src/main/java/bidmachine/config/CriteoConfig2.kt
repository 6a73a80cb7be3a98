/*
 * Criteo settings: an enable flag, a publisher ID, and ad-unit IDs for banner and for both
 * interstitial orientations.
 */
package bidmachine.config

interface CriteoConfig2 {
    fun isEnabled(): Boolean
    fun getPublisherId(): String
    fun getBannerAdUnit(): String
    fun getInterstitialPortraitAdUnit(): String
    fun getInterstitialLandscapeAdUnit(): String
}
