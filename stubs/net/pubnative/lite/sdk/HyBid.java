// Stand-in for PubNative's HyBid entry (the ad SDK is not rebuilt here): its user data manager
// keeps the consent; initialization is done at once and kept.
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

    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static volatile String appToken;
    public static volatile net.pubnative.lite.sdk.utils.Logger.Level logLevel;

    public static void initialize(String appToken, android.app.Application application, InitialisationListener listener) {
        HyBid.appToken = appToken;
        if (listener != null) {
            listener.onInitialisationFinished(true);
        }
    }

    public static boolean isInitialized() {
        return appToken != null;
    }

    public static void setLogLevel(net.pubnative.lite.sdk.utils.Logger.Level level) {
        logLevel = level;
    }
}
