// Stand-in for Fyber's ad request errors (the ad SDK is not rebuilt here).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode { NO_FILL, SDK_NOT_INITIALIZED, SPOT_DISABLED }
