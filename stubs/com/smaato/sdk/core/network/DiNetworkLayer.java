// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the network pieces that its DI container hands out.
package com.smaato.sdk.core.network;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.tracker.BeaconTracker;

public final class DiNetworkLayer {

    private static final BeaconTracker BEACON_TRACKER = new BeaconTracker();

    public static BeaconTracker getBeaconTrackerFrom(DiConstructor diConstructor) {
        // Ignores the container and always gives one shared tracker, unlike the SDK, which gets it
        // from the container.
        return BEACON_TRACKER;
    }
}
