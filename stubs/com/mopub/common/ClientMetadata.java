// Stand-in for the MoPub SDK's client metadata (the MoPub ad SDK is not rebuilt here): the SDK's version, this stand-in's.
package com.mopub.common;

public class ClientMetadata {

    private static final ClientMetadata instance = new ClientMetadata();

    public static ClientMetadata getInstance() {
        return instance;
    }

    /**
     * Returns a fixed text, whereas MoPub gives its own SDK version.
     */
    public String getSdkVersion() {
        return "stand-in";
    }
}
