/*
 * Holds the id supplier and the nameserver addresses for DNS queries.
 */
package e.s.a.config.loader.dns;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Supplier;

import java.net.InetAddress;
import java.util.Set;

public final class DnsResolverConfig {

    @NonNull
    public final Supplier<Integer> idSupplier;
    @NonNull
    public final Set<InetAddress> addresses;

    public DnsResolverConfig(@NonNull DnsQuery executor, @NonNull Supplier<Integer> idSupplier, @NonNull Set<InetAddress> addresses) {
        // executor is only checked for null and not stored; addresses pass through
        // Sets.toImmutableSet before being kept.
        Objects.requireNonNull(executor);
        this.idSupplier = Objects.requireNonNull(idSupplier);
        this.addresses = Sets.toImmutableSet(addresses);
    }
}
