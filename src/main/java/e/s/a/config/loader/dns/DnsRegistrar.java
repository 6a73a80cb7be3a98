/*
 * Registers the DNS factories with the dependency registry. DnsResolverFactory builds DnsResolver
 * from the DnsResolverConfig that DiDns::a supplies, and DnsExecutorFactory supplies DnsQuery.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.config.dns.DiDns;
import com.smaato.sdk.ub.config.dns.DnsResolver;

public final class DnsRegistrar implements Consumer<DiRegistry> {

    public static final DnsRegistrar INSTANCE = new DnsRegistrar();

    @Override
    public void accept(@NonNull DiRegistry registry) {
        registry.registerFactory(DnsResolver.class, DnsResolverFactory.INSTANCE);
        registry.registerFactory(DnsResolverConfig.class, DiDns::a);
        registry.registerFactory(DnsQuery.class, DnsExecutorFactory.INSTANCE);
    }
}
