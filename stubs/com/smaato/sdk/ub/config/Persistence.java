// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its key-value store on shared preferences.
package com.smaato.sdk.ub.config;

import android.content.SharedPreferences;

public final class Persistence implements KeyValuePersistence {

    private final SharedPreferences preferences;

    public Persistence(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
