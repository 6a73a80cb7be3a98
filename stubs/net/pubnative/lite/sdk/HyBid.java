// Stand-in for PubNative's HyBid entry (the ad SDK is not rebuilt here): its user data manager
// keeps the consent.
package net.pubnative.lite.sdk;

public class HyBid {

    public static class UserDataManager {
        public Boolean consent;

        public void grantConsent() {
            consent = true;
        }

        public void revokeConsent() {
            consent = false;
        }
    }

    private static final UserDataManager userDataManager = new UserDataManager();

    public static UserDataManager getUserDataManager() {
        return userDataManager;
    }
}
