// Stand-in for myTarget's privacy settings (the ad SDK is not rebuilt here): keeps the user's consent.
package com.my.target.common;

public class MyTargetPrivacy {

    public static Boolean userConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
