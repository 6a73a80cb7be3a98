// Stand-in for the MoPub SDK's way to set whether GDPR applies (the MoPub ad SDK is not rebuilt
// here).
package com.mopub.common.privacy;

public class MoPubConsentRouter {

    public static void setGdprApplies(PersonalInfoManager manager, boolean gdprApplies) {
        manager.gdprApplies = gdprApplies;
    }
}
