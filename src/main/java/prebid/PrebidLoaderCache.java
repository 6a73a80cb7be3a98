/*
 * Caps how many prebid loads can be in flight for each ad-type unique key, and starts each
 * admitted load on a network client. load puts a loader from the supplier into the key's set,
 * wraps the caller's listener in RemovingLoaderListener, and starts the network task. When a
 * result arrives, the wrapper takes the loader out of the set before passing the result on, which
 * frees the slot. remainingCapacity compares the same sets with cachingCapacity, which is re-read
 * from the repository on every call.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.prebid.PrebidLoader;
import com.smaato.sdk.ub.prebid.PrebidLoader$a;
import com.smaato.sdk.ub.prebid.PrebidNetworkRequest;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestData;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PrebidLoaderCache implements PrebidCache {

    public final Supplier<PrebidLoader> loaderSupplier;
    public final ConfigurationRepository configRepository;
    public final Logger logger;
    /**
     * Holds the active loaders for each unique key. A key's set is created on its first load and
     * stays in the map even after it empties.
     */
    public final Map<String, Set<PrebidLoader>> loadersByKey = new ConcurrentHashMap<>();

    public PrebidLoaderCache(@NonNull Logger logger,
                             @NonNull Supplier<PrebidLoader> loaderSupplier,
                             @NonNull ConfigurationRepository configRepository) {
        this.loaderSupplier = loaderSupplier;
        this.configRepository = configRepository;
        this.logger = logger;
    }

    @Override
    public final void load(@NonNull final PrebidRequest request,
                           @NonNull final Configuration configuration,
                           @NonNull PrebidLoader.b listener) {

        final String uniqueKey = request.adTypeStrategy.getUniqueKey();
        Set<PrebidLoader> activeLoaders = loadersByKey.get(uniqueKey);
        // On the first load for a key, create the set that later loads and RemovingLoaderListener
        // will share.
        if (activeLoaders == null) {
            activeLoaders = new HashSet<>();
            loadersByKey.put(uniqueKey, activeLoaders);
        }

        // Capacity is read on each load, so a configuration change takes effect on the next call.
        // For example, with a capacity of 3, three active loaders cause a rejection, while two
        // admit a third.
        final int totalCachingCapacity = configRepository.get().cachingCapacity;
        if (activeLoaders.size() >= totalCachingCapacity) {
            logger.debug(LogDomain.CORE, String.format("Unable to put additional Ad to cache. The capacity of %s entries is exceeded for the adSpaceId: %s",
                totalCachingCapacity, request.adSpaceId));

            // A rejected load still answers the listener, synchronously, with a PrebidFailure on
            // the right side, and no request is started.
            listener.a(Either.right(new PrebidFailure(request, PrebidLoader.Error.CACHE_LIMIT_REACHED)));
            return;
        }

        final PrebidLoader loader = loaderSupplier.get();
        // The loader takes its slot before the request is built, so a load that runs in between
        // already sees the higher count.
        activeLoaders.add(loader);

        // The wrapper makes sure the loader leaves activeLoaders once a result is delivered.
        // Passing the raw listener would leave the slot taken for good.
        final PrebidLoader.b removingLoaderListener = new RemovingLoaderListener(activeLoaders, loader, listener);
        Objects.requireNonNull(request);
        Objects.requireNonNull(configuration);
        Objects.requireNonNull(removingLoaderListener);
        final NetworkClient networkClient = loader.b;
        final PrebidRequestData requestData = loader.c.map(request, configuration);
        final byte[] body;
        try {
            // Every Java platform must support UTF-8, so the checked exception is only rethrown
            // unchecked.
            body = requestData.toJson().toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        final Task task = networkClient.performNetworkRequest(
                new PrebidNetworkRequest(loader.a, body, requestData.id, (int) configuration.getBidTimeoutMillis()), null);
        // The network listener is stored on the loader and set on its NetworkClient before
        // task.start(), so it is in place by the time the request runs.
        final PrebidLoader$a networkListener = new PrebidLoader$a(loader, request, removingLoaderListener);
        loader.f = networkListener;
        loader.b.setListener(networkListener);
        task.start();
    }

    @Override
    public final int remainingCapacity(@NonNull final String uniqueKey) {
        final Set<PrebidLoader> activeLoaders = loadersByKey.get(uniqueKey);
        final int totalCachingCapacity = configRepository.get().cachingCapacity;
        // A key that has never loaded has its whole capacity free. Otherwise the result is
        // capacity minus active count: 5 - 2 = 3. If the configured capacity drops to 2 while 3
        // loads are active, the result is -1.
        if (activeLoaders == null) {
            return totalCachingCapacity;
        } else {
            return totalCachingCapacity - activeLoaders.size();
        }
    }
}
