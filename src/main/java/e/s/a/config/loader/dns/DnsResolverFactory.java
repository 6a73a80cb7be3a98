/*
 * Builds a new DnsResolver on each get from the DnsResolverConfig that the DiConstructor provides,
 * so DnsResolverConfig must also be registered, as DnsRegistrar does.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.config.dns.DnsResolver;

public final class DnsResolverFactory implements ClassFactory<DnsResolver> {

    public static final DnsResolverFactory INSTANCE = new DnsResolverFactory();

    @Override
    @NonNull
    public DnsResolver get(@NonNull final DiConstructor diConstructor) {
       return new DnsResolver(diConstructor.get(DnsResolverConfig.class));
    }
}
