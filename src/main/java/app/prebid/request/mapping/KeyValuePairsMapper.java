/*
 * Flattens KeyValuePairs into a map of strings. Each key gets a prefix through KeyPrefixFunction,
 * and each value is joined with commas through ValueJoiner.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.core.util.fi.Function;

import java.util.Map;

public final class KeyValuePairsMapper implements Function<KeyValuePairs, Map<String, String>> {

    public final GdprInfo gdprInfo;

    public KeyValuePairsMapper(GdprInfo gdprInfo) {
        this.gdprInfo = gdprInfo;
    }

    @Override
    public final Map<String, String> apply(KeyValuePairs input) {
        // For example, an entry "genre" -> [a, b] becomes "cs_genre" -> "a,b".
        return Maps.toMap(input.getAllKeyValuePairs().entrySet(), KeyPrefixFunction.INSTANCE, ValueJoiner.INSTANCE);
    }
}
