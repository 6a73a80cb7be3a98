// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the errors of a banner load.
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD_AVAILABLE, INVALID_REQUEST, NETWORK_ERROR, INTERNAL_ERROR
}
