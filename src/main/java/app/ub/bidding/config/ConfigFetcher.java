/*
 * Downloads a configuration file over HTTP and retries on failure. sendRequest builds a GET for
 * configKey and keeps the started task in currentTask. networkListener hands a 200 body to
 * listener through a ConfigResponseHandler and routes every other outcome to onFetchResult, which
 * retries, waits on connectivityCallback while offline, or gives up with a ConfigErrorHandler.
 * ConfigLoader.load sets configKey, listener and retryCount under a lock on this object before the
 * first request.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.Task;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkHttpRequest;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.execution.NetworkLayerException;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.BuildConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConfigFetcher {

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    @NonNull
    public final NetworkClient client;
    @NonNull
    public final NetworkStateMonitor stateMonitor;
    /**
     * ConfigLoader resets this to zero before the first request; with the limit of five, one load
     * makes at most six requests.
     */
    public final AtomicInteger retryCount = new AtomicInteger();

    /**
     * Non-null from the first request until success or final failure, including offline waits;
     * ConfigLoader starts a new load only when it is null, and volatile makes the reset from
     * network callbacks visible to that check.
     */
    @Nullable
    public volatile Task currentTask;
    public String configKey;

    public CurrentTimeProvider timeProvider;
    public ConfigFetchListener listener;

    public ConfigFetcher(@NonNull NetworkClient networkClient,
                         @NonNull NetworkStateMonitor stateMonitor,
                         @NonNull CurrentTimeProvider timeProvider) {
        this.client = Objects.requireNonNull(networkClient);
        this.stateMonitor = Objects.requireNonNull(stateMonitor);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        // Installed once, so every request sent through this client reports back to
        // networkListener.
        this.client.setListener(networkListener);
    }

    // Gives up after five retries; network errors wait for connectivity before retrying.
    public void onFetchResult(@NonNull Either<ResponseException, ConfigNetworkException> error) {
        // With retryCount at 5 the sixth failure ends the load; currentTask is cleared before the
        // error goes out, so a new load can start.
        if (retryCount.get() >= 5) {
            currentTask = null;
            Objects.onNotNull(listener, new ConfigErrorHandler(error));
        } else {
            retryCount.incrementAndGet();
            // Network-layer errors arrive as right; HTTP error codes arrive as left and are
            // retried at once.
            if(error.right() != null) {
                if (stateMonitor.isOnline()) {
                    sendRequest();
                } else {
                    // The retry is deferred until connectivityCallback sees the device online.
                    stateMonitor.addCallback(connectivityCallback);
                }
            } else {
                sendRequest();
            }
        }
    }

    /**
     * Holds the same monitor that ConfigLoader.load takes, so a retry and a new load never build
     * requests at the same time.
     */
    public synchronized void sendRequest() {
        NetworkHttpRequest request = new NetworkHttpRequest.Builder()
                .setUrl(String.format("%s/%s.cfg1", BuildConfig.CONFIGURATION_URL, configKey))
                .setMethod(NetworkRequest.Method.GET)
                // start of the current UTC day, in seconds
                .setQueryItems(new HashMap<String, String>() {{
                    // Example: at 90,000,000 ms the integer division gives 1 day, times 86,400,000
                    // ms, divided by 1000 gives tv=86400; every request within one UTC day sends
                    // the same value.
                    put("tv", String.valueOf((timeProvider.currentMillisUtc() / ONE_DAY_MILLIS * ONE_DAY_MILLIS) / 1000));
                }})
                .build();
        currentTask = client.performNetworkRequest(request, null);
        currentTask.start();
    }

    public final NetworkClient.Listener networkListener = new NetworkClient.Listener() {
        @Override
        public void onRequestSuccess(@NonNull NetworkClient client, @NonNull Task task, @NonNull NetworkResponse networkResponse) {
            int responseCode = networkResponse.getResponseCode();

            // Only 200 counts as success; any other code becomes a ResponseException that keeps
            // the full response.
            if (responseCode == 200) {
                currentTask = null;
                Objects.onNotNull(listener, new ConfigResponseHandler(networkResponse.getBody()));
            } else {
                onFetchResult(Either.left(new ResponseException("Request failed with responseCode = " + responseCode, networkResponse)));
            }
        }

        @Override
        public void onRequestError(@NonNull NetworkClient client, @NonNull Task task, @NonNull NetworkLayerException exception) {
            onFetchResult(Either.right(new ConfigNetworkException(exception.getMessage())));
        }
    };

    public final NetworkStateMonitor.Callback connectivityCallback = new NetworkStateMonitor.Callback() {
        @Override
        public void onNetworkStateChanged(boolean online) {
            if (online) {
                // Removed before sending, so later state changes do not fire extra requests for
                // the same retry.
                stateMonitor.removeCallback(connectivityCallback);
                sendRequest();
            }
        }
    };

    public static final class ResponseException extends Exception {

        @NonNull
        public final NetworkResponse response;

        public ResponseException(@NonNull String message, @NonNull NetworkResponse networkResponse) {
            super(message);
            this.response = networkResponse;
        }
    }

    public static final class ConfigNetworkException extends Exception {

        public ConfigNetworkException(@NonNull String message) {
            super(message);
        }
    }

    public interface ConfigFetchListener {}
}
