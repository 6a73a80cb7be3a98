// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a client-side mediation network named in an ad response.
package com.smaato.sdk.core.csm;

public class Network {

    private final String name;
    private final String className;
    private final boolean customCsmNetwork;

    public Network(String name, String className, boolean customCsmNetwork) {
        this.name = name;
        this.className = className;
        this.customCsmNetwork = customCsmNetwork;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public boolean isCustomCsmNetwork() {
        return customCsmNetwork;
    }
}
