// Stand-in for TikTok's (Pangle's) ad SDK entry (the ad SDK is not rebuilt here): its ad manager
// keeps the GDPR flag.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    public static class TTAdManager {
        public int gdpr = -1;

        public TTAdManager setGdpr(int gdpr) {
            this.gdpr = gdpr;
            return this;
        }
    }

    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
