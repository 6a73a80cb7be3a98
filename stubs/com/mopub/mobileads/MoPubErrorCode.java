// Stand-in for the MoPub SDK's error codes (the MoPub ad SDK is not rebuilt here): the codes the
// project names.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    FULLSCREEN_LOAD_ERROR,
    FULLSCREEN_SHOW_ERROR,
    INTERNAL_ERROR,
    NO_CONNECTION,
    NO_FILL,
    UNSPECIFIED
}
