/*
 * One step of the reduce in DnsConfigLookup. It parses a single TXT record into key/value pairs,
 * puts them into the accumulator map, and returns that same map so the next record adds to it. An
 * empty record text adds nothing.
 */
package app.ub.bidding.config;

import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.ub.config.dns.TXT;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DnsRecordMerger implements BiFunction<TXT, HashMap<String, String>, HashMap<String, String>> {

    public final DnsConfigResolver resolver;

    public DnsRecordMerger(DnsConfigResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public HashMap<String, String> apply(TXT txtRecord, HashMap<String, String> stringStringHashMap) {
        Objects.requireNonNull(resolver);
        final String text = txtRecord.getText();
        Map<String, String> props;
        if (TextUtils.isEmpty(text)) {
            props = Collections.emptyMap();
        } else {
            // the record text is a list of "key=value" pairs joined by '&'
            final HashMap<String, String> parsed = new HashMap<>();
            // Example: "a=1&b=&c" gives a→"1", b→null, c→null. "a=b=c" gives a→"b=c", because only
            // the first '=' splits. "=x" has its '=' at index 0, so the whole "=x" becomes a key
            // with a null value.
            for (String pair : text.split("&")) {
                final int separatorIndex = pair.indexOf("=");
                final String key = separatorIndex > 0 ? pair.substring(0, separatorIndex) : pair;
                final String value = separatorIndex > 0 && pair.length() > separatorIndex + 1
                        ? pair.substring(separatorIndex + 1) : null;
                parsed.put(key, value);
            }
            props = parsed;
        }

        // putAll replaces values already held for the same keys, so the last record processed
        // wins.
        stringStringHashMap.putAll(props);

        return stringStringHashMap;
    }
}
