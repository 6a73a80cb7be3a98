/*
 * Checked exception that pairs an Error value with the message and an optional cause; both
 * constructors pass the error through Objects.requireNonNull.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.config.Error;

public final class ConfigException extends Exception {

    @NonNull
    public final Error error;

    public ConfigException(@NonNull Error error, @NonNull String message) {
        super(message);
        this.error = Objects.requireNonNull(error);
    }

    public ConfigException(@NonNull Error error, @NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
        this.error = Objects.requireNonNull(error);
    }
}
