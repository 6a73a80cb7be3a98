// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): reads the GDPR consent that a CMP stored under the IAB TCF keys.
package com.smaato.sdk.core.gdpr;

import android.content.SharedPreferences;

public class SomaGdprDataSource {

    private final SharedPreferences preferences;

    public SomaGdprDataSource(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SomaGdprData getSomaGdprData() {
        Boolean applies = preferences.contains("IABTCF_gdprApplies") ? preferences.getInt("IABTCF_gdprApplies", 0) == 1 : null;
        return new SomaGdprData(applies, preferences.getString("IABTCF_TCString", null));
    }
}
