package app.ads.mediation.mopub

import app.ads.AdFormat
import app.ads.mediation.MoPubWrapper

interface MoPubAdUnitProvider : MoPubWrapper {
    /**
     * Returns the ad unit configured for this format.
     */
    fun getAdUnitId(adType: AdFormat): String
}
