/*
 * Holds a logger and a DnsResolver, both required non-null.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.BuildConfig;
import com.smaato.sdk.ub.config.dns.DnsResolver;

public final class DnsConfigResolver {

    /**
     * A String.format pattern: formatting it with "abc" yields "abc." followed by
     * BuildConfig.DNS_URL, so the argument becomes the leftmost part of the name.
     */
    public static final String DNS_URL_FORMAT = "%s." + BuildConfig.DNS_URL;

    @NonNull
    public final Logger logger;
    @NonNull
    public final DnsResolver resolver;

    public DnsConfigResolver(@NonNull Logger logger, @NonNull DnsResolver resolver) {
        this.logger = Objects.requireNonNull(logger);
        this.resolver = Objects.requireNonNull(resolver);
    }

}
