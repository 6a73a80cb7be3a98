/*
 * Holds the time provider and key-value persistence for stored configurations; both are required
 * non-null and fixed after construction.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.config.KeyValuePersistence;

public final class ConfigStorage {

    @NonNull
    public final CurrentTimeProvider timeProvider;
    @NonNull
    public final KeyValuePersistence persistence;

    public ConfigStorage(@NonNull CurrentTimeProvider timeProvider, @NonNull KeyValuePersistence persistence) {
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.persistence = Objects.requireNonNull(persistence);
    }
}
