/*
 * Singleton ad factory bound to the interstitial ad type through BaseAdFactory.
 */
package ads.interstitial.format

import ad.factory.BaseAdFactory
import ads.session.AdType

internal object InterstitialFormat : BaseAdFactory(adType = AdType.INTERSTITIAL)
