// Stand-in for Verizon's ad SDK entry (the ad SDK is not rebuilt here): it keeps the privacy data.
package com.verizon.ads;

import java.util.Map;

public class VASAds {

    public static Map<String, Object> privacyData;

    public static void setPrivacyData(Map<String, Object> data) {
        privacyData = data;
    }
}
