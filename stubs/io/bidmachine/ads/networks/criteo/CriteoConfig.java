// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): Criteo's config, with the ad units it was given.
package io.bidmachine.ads.networks.criteo;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkConfig;
import io.bidmachine.Orientation;

import java.util.ArrayList;
import java.util.List;

public class CriteoConfig extends NetworkConfig {

    public final String publisherId;
    public final List<String> adUnits = new ArrayList<>();

    public CriteoConfig(String publisherId) {
        this.publisherId = publisherId;
    }

    public CriteoConfig withMediationConfig(AdsFormat format, String adUnitId) {
        adUnits.add(format + ":" + adUnitId);
        return this;
    }

    public CriteoConfig withMediationConfig(AdsFormat format, String adUnitId, Orientation orientation) {
        adUnits.add(format + ":" + adUnitId + ":" + orientation);
        return this;
    }
}
