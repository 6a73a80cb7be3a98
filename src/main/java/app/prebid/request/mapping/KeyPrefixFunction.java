/*
 * Turns a map entry into its key with a "cs_" prefix and ignores the value. For example, the key
 * "age" becomes "cs_age".
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.util.fi.Function;

import java.util.Map;

public final class KeyPrefixFunction implements Function<Map.Entry<String, ?>, String> {

    public static final KeyPrefixFunction INSTANCE = new KeyPrefixFunction();

    @Override
    public final String apply(Map.Entry<String, ?> stringStringEntry) {
        return String.format("cs_%s", stringStringEntry.getKey());
    }
}
