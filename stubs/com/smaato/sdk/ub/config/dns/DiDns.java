// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the DI registry of its DNS resolver (the project's DnsRegistrar), its resolver settings and the id counter of its queries (obfuscated `a`).
package com.smaato.sdk.ub.config.dns;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import e.s.a.config.loader.dns.DnsQuery;
import e.s.a.config.loader.dns.DnsRegistrar;
import e.s.a.config.loader.dns.DnsResolverConfig;
import e.s.a.config.loader.dns.SequenceSupplier;

public final class DiDns {

    public static DiRegistry createRegistry() {
        return DiRegistry.of(DnsRegistrar.INSTANCE);
    }

    public static DnsResolverConfig a(DiConstructor diConstructor) {
        return new DnsResolverConfig(diConstructor.get(DnsQuery.class), SequenceSupplier.INSTANCE, Collections.emptySet());
    }

    public static final class a {
        public static final AtomicInteger a = new AtomicInteger();
    }
}
