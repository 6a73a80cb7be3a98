// Stand-in for the Open Measurement SDK's partner (the OM SDK is not rebuilt here): its name and version.
package com.iab.omid.library.hyprmx.adsession;

public final class Partner {
    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * The OM SDK refuses an empty name or version, but this stub accepts them.
     */
    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
