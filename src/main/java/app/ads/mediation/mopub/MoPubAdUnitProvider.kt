/*
 * Adds the ad unit id lookup for each ad type to the wrapper.
 */
package app.ads.mediation.mopub

import ads.session.AdType
import app.ads.mediation.MoPubWrapper

internal interface MoPubAdUnitProvider : MoPubWrapper {
    fun getAdUnitId(adType: AdType): String
}
