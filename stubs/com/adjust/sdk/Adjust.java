// Stand-in for the Adjust attribution SDK (Adjust and its servers are not rebuilt here). The
// adid is given by Adjust's server after the first session; until then it is null.
package com.adjust.sdk;

public class Adjust {

    private static volatile boolean enabled = true;
    private static volatile String adid;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getAdid() {
        return adid;
    }
}
