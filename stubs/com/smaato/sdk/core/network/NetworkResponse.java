// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the answer to a network request: its status and body.
package com.smaato.sdk.core.network;

public final class NetworkResponse {

    private final int responseCode;
    private final byte[] body;

    public NetworkResponse(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public byte[] getBody() {
        return body;
    }
}
