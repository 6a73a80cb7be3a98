// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a failed network request.
package com.smaato.sdk.core.network.execution;

public class NetworkLayerException extends Exception {

    public NetworkLayerException(String message) {
        super(message);
    }
}
