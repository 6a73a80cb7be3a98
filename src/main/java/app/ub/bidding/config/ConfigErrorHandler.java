/*
 * Turns a failed configuration fetch into a ConfigException and hands it to the load request's
 * callback as the right side of an Either. The error is chosen from the HTTP status when a
 * ResponseException is present, and is reported as a connection problem when it is absent.
 */
package app.ub.bidding.config;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.config.Error;

import java.util.Objects;

public final class ConfigErrorHandler implements Consumer<ConfigFetcher.ConfigFetchListener> {

    public final Either<ConfigFetcher.ResponseException, ?> result;

    public ConfigErrorHandler(Either<ConfigFetcher.ResponseException, ?> result) {
        this.result = result;
    }

    @Override
    public void accept(ConfigFetcher.ConfigFetchListener listener) {
        // The listener must be a ConfigLoader.LoadRequest, otherwise the cast throws. A null
        // listener survives the cast, so requireNonNull is what rejects it.
        ConfigLoader.LoadRequest loadRequest = (ConfigLoader.LoadRequest) listener;
        Objects.requireNonNull(loadRequest);
        final ConfigFetcher.ResponseException responseException = result.left();
        if (responseException != null) {
            final int statusCode = responseException.response.getResponseCode();
            final ConfigException exception;
            final Error error;
            // Only 4xx codes count as bad server settings. Everything else is treated as the
            // server being unavailable. Example: 404 gives CONFIG_BAD_SERVER_SETTINGS, while 503
            // and 302 both give CONFIG_SERVER_UNAVAILABLE.
            if (statusCode >= 500 || statusCode < 400) {
                error = Error.CONFIG_SERVER_UNAVAILABLE;
            } else {
                error = Error.CONFIG_BAD_SERVER_SETTINGS;
            }
            exception = new ConfigException(error, responseException.getMessage());
            loadRequest.callback.accept(Either.right(exception));
        } else {
            final ConfigException exception = new ConfigException(Error.CONFIG_SERVER_UNAVAILABLE, "Failed to fetch a Configuration: problems with connection to the server");
            loadRequest.callback.accept(Either.right(exception));
        }
    }
}
