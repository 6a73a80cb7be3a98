/*
 * Dependency-injection factory that ignores the DiConstructor and returns a new DnsQuery on every
 * get; DnsRegistrar registers INSTANCE.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class DnsExecutorFactory implements ClassFactory<DnsQuery> {

    public static final DnsExecutorFactory INSTANCE = new DnsExecutorFactory();

    @Override
    @NonNull
    public DnsQuery get(@NonNull final DiConstructor diConstructor) {
        return new DnsQuery();
    }
}
