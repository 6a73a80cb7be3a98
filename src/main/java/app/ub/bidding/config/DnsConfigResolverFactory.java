/*
 * A DI factory that builds DnsConfigResolver from the logger and the DnsResolver. The DI DNS
 * registry, added in ConfigModule, supplies the DnsResolver.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.config.dns.DnsResolver;

public final class DnsConfigResolverFactory implements ClassFactory<DnsConfigResolver> {

    public static final DnsConfigResolverFactory INSTANCE = new DnsConfigResolverFactory();

    @NonNull
    @Override
    public DnsConfigResolver get(@NonNull DiConstructor diConstructor) {
        return new DnsConfigResolver(DiLogLayer.getLoggerFrom(diConstructor),
                diConstructor.get(DnsResolver.class));
    }
}
