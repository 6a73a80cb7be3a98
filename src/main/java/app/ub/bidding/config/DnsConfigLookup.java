/*
 * Turns a domain into a ConfigUpdateInfo by reading the domain's DNS TXT records. It queries the
 * resolver, merges each record's key=value pairs with DnsRecordMerger, and parses the "timestamp"
 * entry. The "noconf" key marks the configuration as unavailable. It returns null for an empty
 * domain, a missing or unparsable timestamp, or a failed query, since a failed query leaves no
 * timestamp.
 */
package app.ub.bidding.config;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.ub.config.dns.DnsException;
import com.smaato.sdk.ub.config.dns.ResolverResult;
import com.smaato.sdk.ub.config.dns.TXT;

import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class DnsConfigLookup implements NullableFunction<String, ConfigUpdateInfo> {

    public final DiConstructor constructor;

    public DnsConfigLookup(DiConstructor constructor) {
        this.constructor = constructor;
    }

    @Nullable
    @Override
    public ConfigUpdateInfo apply(@Nullable String domain) {
        ConfigUpdateInfo updateInfo = null;
        if (!TextUtils.isEmpty(domain)) {
            // The resolver is taken from the container on each call with a non-empty domain.
            final DnsConfigResolver configResolver = constructor.get(DnsConfigResolver.class);
            Objects.requireNonNull(configResolver);
            // properties from the domain's TXT records; empty when the query fails
            Map<String, String> props = Collections.emptyMap();
            try {
                // The domain is substituted into DNS_URL_FORMAT. Only DnsException is caught, and
                // after it props stays empty.
                final ResolverResult<TXT> result = configResolver.resolver.resolve(String.format(DnsConfigResolver.DNS_URL_FORMAT, domain), TXT.class);
                // The reduce starts from a fresh HashMap that each record's pairs are put into, so
                // a key in a later record overwrites the same key from an earlier one.
                props = Iterables.reduce(result.getAnswers(), new HashMap<>(), new DnsRecordMerger(configResolver));
            } catch (DnsException e) {
                configResolver.logger.error(LogDomain.UNIFIED_BIDDING, e, "Failed to perform a query of DNS record");
            }

            final String rawTimestamp = props.get("timestamp");
            Long timestamp = null;
            if (!TextUtils.isEmpty(rawTimestamp)) {
                try {
                    // TIMESTAMP_FORMAT parses to a Date, and getTime gives epoch milliseconds.
                    timestamp = ConfigUpdateInfo.TIMESTAMP_FORMAT.parse(rawTimestamp).getTime();
                } catch (ParseException e) {
                    timestamp = null;
                }
            }
            if (timestamp != null) {
                // Only the presence of "noconf" matters, and its value, often null from the
                // merger, is ignored. Example: {timestamp: parsable, noconf: null} gives a
                // ConfigUpdateInfo with configAvailable false, while {timestamp: parsable} alone
                // gives true.
                final boolean configAvailable = !props.containsKey("noconf");
                updateInfo = new ConfigUpdateInfo(timestamp, configAvailable);
            }
        }
        return updateInfo;
    }
}
