// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its key-value store.
package com.smaato.sdk.ub.config;

public interface KeyValuePersistence {
    int getInt(String key, int defaultValue);
}
