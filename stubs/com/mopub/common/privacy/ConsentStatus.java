// Stand-in for the MoPub SDK's consent status (the MoPub ad SDK is not rebuilt here).
package com.mopub.common.privacy;

public enum ConsentStatus {
    UNKNOWN, EXPLICIT_YES, EXPLICIT_NO
}
