// Stand-in for BidMachine's MoPub adapter settings (BidMachine's adapter is not rebuilt here): the extras handed to its rewarded adapter.
package com.mopub.mobileads;

import com.mopub.common.MediationSettings;

import java.util.Map;

public class BidMachineMediationSettings implements MediationSettings {

    private final Map<String, ?> localExtras;

    public BidMachineMediationSettings(Map<String, ?> localExtras) {
        this.localExtras = localExtras;
    }
}
