// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a publisher's custom targeting, each key with its values.
package com.smaato.sdk.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyValuePairs {

    private final Map<String, List<String>> pairs = new LinkedHashMap<>();

    public Map<String, List<String>> getAllKeyValuePairs() {
        return pairs;
    }
}
