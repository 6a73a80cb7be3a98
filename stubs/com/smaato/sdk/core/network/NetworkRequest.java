// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a network request: its address, method and body.
package com.smaato.sdk.core.network;

public interface NetworkRequest {

    String getUrl();

    Method getMethod();

    byte[] getBody();

    enum Method {
        GET, POST
    }
}
