// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its DNS resolver; no DNS library is in the build, so a lookup finds no records.
package com.smaato.sdk.ub.config.dns;

import java.util.Collections;

import e.s.a.config.loader.dns.DnsResolverConfig;

public final class DnsResolver {

    public final DnsResolverConfig config;

    public DnsResolver(DnsResolverConfig config) {
        this.config = config;
    }

    /**
     * Never queries and never throws: every name and type gets an empty set of records, where the
     * SDK's resolver sends a query.
     */
    public <T> ResolverResult<T> resolve(String name, Class<T> type) throws DnsException {
        return new ResolverResult<>(Collections.emptySet());
    }
}
