// Stand-in for the offer SDK's error codes (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.core;

public enum HyprMXErrors {
    PLACEMENT_DOES_NOT_EXIST,
    DISPLAY_ERROR
}
