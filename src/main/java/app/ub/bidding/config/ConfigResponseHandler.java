/*
 * Parses a fetched configuration body and passes the outcome to the load request's callback. On
 * success the callback gets a Configuration on the left. On a JSONException it gets a
 * CONFIG_CANNOT_PARSE ConfigException on the right.
 */
package app.ub.bidding.config;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.config.Configuration;
import com.smaato.sdk.ub.config.Error;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponseHandler implements Consumer<ConfigFetcher.ConfigFetchListener> {

    public final byte[] body;

    public ConfigResponseHandler(byte[] body) {
        this.body = body;
    }

    @Override
    public void accept(ConfigFetcher.ConfigFetchListener listener) {
        // A null body becomes "", which JSONObject rejects with a JSONException, so a missing body
        // is reported as a parse error. The bytes are decoded with the platform default charset.
        String rawResponse = body == null ? "" : new String(body);
        ConfigLoader.LoadRequest loadRequest = (ConfigLoader.LoadRequest) listener;
        Objects.requireNonNull(loadRequest);

        Configuration configuration;
        try {
            // Configuration.create receives the load request's own time provider, not a shared
            // one. Only JSONException is caught here.
            configuration = Configuration.create(loadRequest.timeProvider, new JSONObject(rawResponse));
            loadRequest.callback.accept(Either.left(configuration));
        } catch (JSONException e) {
            final ConfigException responseException = new ConfigException(Error.CONFIG_CANNOT_PARSE, "Error while loading Configuration. Unable to parse Configuration response", e);
            loadRequest.callback.accept(Either.right(responseException));

        }
    }
}
