/*
 * Translates a NetworkClient.Error into the PrebidLoader.Error that reaches prebid listeners. It
 * is offered both as a static helper and as a Function, so that PrebidLoaderFactory can inject it
 * into each PrebidLoader. The translation keys on the enum's position, not on its constant names.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ApiConnector;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.ub.prebid.PrebidLoader;

public class NetworkErrorMapper implements Function<NetworkClient.Error, PrebidLoader.Error> {

    @NonNull
    public static PrebidLoader.Error mapError(@NonNull NetworkClient.Error error) {
        PrebidLoader.Error mappedError;

        // cases are the ordinals of NetworkClient.Error
        switch (error.ordinal()) {

            case 0: {
                mappedError = PrebidLoader.Error.CANCELLED;
                break;
            }

            case 1: {
                mappedError = PrebidLoader.Error.TIMEOUT;
                break;
            }

            // Ordinals 2, 3 and 4 all map to NETWORK. For example, ordinal 3 falls through the
            // case labels into this block.
            case 2:
            case 3:
            case 4: {
                mappedError = PrebidLoader.Error.NETWORK;
                break;
            }

            case 5: {
                mappedError = PrebidLoader.Error.NO_CONNECTION;
                break;
            }

            // Any ordinal above 5 throws IllegalArgumentException, so a constant added to
            // NetworkClient.Error needs its own case here.
            default:
                throw new IllegalArgumentException(String.format("Unexpected %s : %s", ApiConnector.class.getSimpleName(), ApiConnector.Error.class.getSimpleName()));
        }

        return mappedError;
    }

    @Override
    public PrebidLoader.Error apply(NetworkClient.Error error) {
        return mapError(error);
    }
}
