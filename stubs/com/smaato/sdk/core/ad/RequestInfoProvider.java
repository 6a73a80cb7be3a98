// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the device data that a request carries: its language and advertising id.
package com.smaato.sdk.core.ad;

import java.util.Locale;

public class RequestInfoProvider {

    private final String googleAdId;

    public RequestInfoProvider(String googleAdId) {
        this.googleAdId = googleAdId;
    }

    public String getLanguage(UserInfo userInfo) {
        return Locale.getDefault().getLanguage();
    }

    public String getGoogleAdId() {
        return googleAdId;
    }
}
