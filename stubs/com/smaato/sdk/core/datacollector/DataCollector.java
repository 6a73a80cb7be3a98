// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): collects the device's data from Android: carrier name, user agent and network type.
package com.smaato.sdk.core.datacollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.smaato.sdk.core.network.NetworkConnectionType;

public class DataCollector {

    private final Context context;

    public DataCollector(Context context) {
        this.context = context;
    }

    public SystemInfo getSystemInfo() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return new SystemInfo(telephony == null ? null : telephony.getNetworkOperatorName(),
                System.getProperty("http.agent"), connectionType());
    }

    private NetworkConnectionType connectionType() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return null;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkConnectionType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkConnectionType.ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkConnectionType.CARRIER_UNKNOWN;
            default:
                return null;
        }
    }
}
