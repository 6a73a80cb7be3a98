// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): what it knows of the device: carrier, user agent and network.
package com.smaato.sdk.core.datacollector;

import com.smaato.sdk.core.network.NetworkConnectionType;

public final class SystemInfo {

    private final String carrierName;
    private final String userAgent;
    private final NetworkConnectionType networkConnectionType;

    public SystemInfo(String carrierName, String userAgent, NetworkConnectionType networkConnectionType) {
        this.carrierName = carrierName;
        this.userAgent = userAgent;
        this.networkConnectionType = networkConnectionType;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public NetworkConnectionType getNetworkConnectionType() {
        return networkConnectionType;
    }
}
