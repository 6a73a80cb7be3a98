/*
 * Copies an AdMob response id into AdData's creative id; a null id or target leaves it untouched.
 */
package com.mopub.mobileads

import com.google.android.gms.ads.ResponseInfo

internal object AdMobRouter {
    @JvmStatic
    fun extractCreativeId(info: ResponseInfo?, data: AdData?) {
        val creativeId = info?.responseId
        if (creativeId != null) {
            data?.adResponse?.nwkCreativeId = creativeId
        }
    }
}
