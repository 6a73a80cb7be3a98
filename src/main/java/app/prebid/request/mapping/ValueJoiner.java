/*
 * Joins an entry's value into one comma-separated string and ignores the key.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.fi.Function;

import java.util.Map;

public final class ValueJoiner implements Function<Map.Entry<String, ?>, String> {

    public static final ValueJoiner INSTANCE = new ValueJoiner();

    @Override
    public final String apply(Map.Entry<String, ?> stringListEntry) {
        // The value is cast to a raw Iterable, so a value that is not Iterable throws
        // ClassCastException here.
        return Joiner.join(",", (Iterable) stringListEntry.getValue());
    }
}
