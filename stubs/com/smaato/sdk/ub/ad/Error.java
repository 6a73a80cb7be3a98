// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the kinds of a unified-bidding ad's error that are reported.
package com.smaato.sdk.ub.ad;

public enum Error {
    AD_DAMAGED_CREATIVE, AD_WRONG_TYPE, AD_FAILED_CACHE_ACCESS, AD_EXPIRED_CACHE
}
