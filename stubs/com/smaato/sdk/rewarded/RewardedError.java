// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the errors a rewarded ad reports.
package com.smaato.sdk.rewarded;

public enum RewardedError {
    NO_AD_AVAILABLE, INVALID_REQUEST, INTERNAL_ERROR, NETWORK_ERROR, CREATIVE_RESOURCE_EXPIRED, CACHE_LIMIT_REACHED
}
