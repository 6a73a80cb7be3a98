/*
 * Starts a configuration fetch for an ad unit through the shared ConfigFetcher. The caller's
 * LoadCallback and time provider are wrapped in a LoadRequest, which becomes the fetcher's
 * listener. resultMapper maps fetched text to a nullable ConfigUpdateInfo.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.ub.config.Configuration;

public final class ConfigLoader {

    @NonNull
    public final ConfigFetcher fetcher;
    @NonNull
    public final CurrentTimeProvider timeProvider;
    @NonNull
    public final ConfigStorage storage;
    @NonNull
    public final NullableFunction<String, ConfigUpdateInfo> resultMapper;

    public ConfigLoader(@NonNull ConfigFetcher fetcher,
                        @NonNull CurrentTimeProvider timeProvider,
                        @NonNull ConfigStorage storage,
                        @NonNull NullableFunction<String, ConfigUpdateInfo> resultMapper) {
        this.fetcher = Objects.requireNonNull(fetcher);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.storage = Objects.requireNonNull(storage);
        this.resultMapper = Objects.requireNonNull(resultMapper);
    }

    public void load(@NonNull String adUnitId, @NonNull LoadCallback loadCallback) {
        final LoadRequest loadRequest = new LoadRequest(loadCallback, timeProvider);
        // Locking the fetcher pairs with its synchronized sendRequest, so the currentTask check
        // and the setup of retryCount, listener and configKey happen as one step.
        synchronized (fetcher) {
            // a fetch already in progress is not restarted
            if (fetcher.currentTask == null) {
                // While a fetch runs, this call's LoadRequest is never attached and adUnitId is
                // ignored, so its callback is not reached through the fetcher.
                fetcher.retryCount.set(0);
                fetcher.listener = loadRequest;
                fetcher.configKey = adUnitId;
                fetcher.sendRequest();
            }
        }
    }

    public interface LoadCallback {

        void accept(@NonNull Either<Configuration, ConfigException> result);
    }

    /**
     * Inner class, so each instance keeps a reference to its ConfigLoader; its callback receives
     * either a Configuration or a ConfigException.
     */
    public final class LoadRequest implements ConfigFetcher.ConfigFetchListener {

        @NonNull
        public final CurrentTimeProvider timeProvider;
        @NonNull
        public final LoadCallback callback;

        public LoadRequest(@NonNull LoadCallback callback, @NonNull CurrentTimeProvider timeProvider) {
            this.timeProvider = Objects.requireNonNull(timeProvider);
            this.callback = Objects.requireNonNull(callback);
        }
    }
}
