// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a client-side mediation ad of a response, with its network.
package com.smaato.sdk.core.csm;

public class CsmAdObject {

    private final Network network;

    public CsmAdObject(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }
}
