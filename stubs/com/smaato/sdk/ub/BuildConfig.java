// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the addresses of its error logs and configuration, on the local
// server stand-in (the setting lorrafen.server), so that no run calls a vendor's address; its
// configuration's DNS name is under localhost.
package com.smaato.sdk.ub;

public final class BuildConfig {
    public static final String EVENT_LOG_URL = System.getProperty("lorrafen.server", "http://127.0.0.1") + "/ub/event-log";
    public static final String CONFIG_LOG_URL = System.getProperty("lorrafen.server", "http://127.0.0.1") + "/ub/config-log";
    public static final String CONFIGURATION_URL = System.getProperty("lorrafen.server", "http://127.0.0.1") + "/ub/config";
    public static final String SOMA_UB_URL = System.getProperty("lorrafen.server", "http://127.0.0.1") + "/ub/prebid";
    public static final String DNS_URL = "ub.localhost";
}
