// Stand-in for Amazon's ad SDK (APS, not rebuilt here): the MRAID policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    MOPUB, DFP, CUSTOM
}
