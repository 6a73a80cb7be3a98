/*
 * Groups the configurations kept per key with their storage and the fallback configuration; the
 * constructor passes each argument through Objects.requireNonNull.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.config.Configuration;

import java.util.Collections;
import java.util.Map;

public final class ConfigCache {

    public final Map<String, Configuration> configs;
    @NonNull
    public final ConfigStorage storage;
    public final Configuration defaultConfig;

    public ConfigCache(@NonNull ConfigStorage storage, @NonNull Map<String, Configuration> configs,
                       @NonNull Configuration defaultConfig) {
        // Collections.synchronizedMap returns a view: single calls through configs are serialized,
        // but iterating it needs a lock on configs, and writes to the original map bypass the
        // lock.
        this.configs = Collections.synchronizedMap(Objects.requireNonNull(configs));
        this.storage = Objects.requireNonNull(storage);
        this.defaultConfig = Objects.requireNonNull(defaultConfig);
    }
}
