// Stand-in for Smaato's banner load errors (the ad SDK is not rebuilt here).
package com.smaato.sdk.banner.widget;

public enum BannerError { NO_AD_AVAILABLE, INVALID_REQUEST }
