// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the network client that its DI container hands out.
package com.smaato.sdk.ub;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.NetworkClient;

public final class DiUBNetworkLayer {

    private static final NetworkClient CLIENT = new NetworkClient();

    public static NetworkClient getNetworkClient(DiConstructor diConstructor) {
        // Ignores the container and always gives one shared client, unlike the SDK, which gets it
        // from the container.
        return CLIENT;
    }
}
