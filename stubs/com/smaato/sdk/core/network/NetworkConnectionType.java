// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the kind of network the device is on.
package com.smaato.sdk.core.network;

public enum NetworkConnectionType {
    ETHERNET, WIFI, CARRIER_UNKNOWN
}
