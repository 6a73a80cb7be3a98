// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): whether the device is online (Android's active network); keeps its callbacks.
package com.smaato.sdk.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkStateMonitor {

    private final Context context;
    private final Set<Callback> callbacks = new CopyOnWriteArraySet<>();

    public NetworkStateMonitor(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public interface Callback {
        void onNetworkStateChanged(boolean online);
    }
}
