/*
 * Fills in left-out arguments for three NetworkController calls and then forwards to the matching
 * controller method, returning its result unchanged. Callers pass the mask in i and a trailing obj
 * that must be null. A non-null obj makes each method throw UnsupportedOperationException before
 * anything is forwarded. Bit values follow parameter position after the controller: 1 for the
 * first, 2 for the second, 4 for the third, 8 for the fourth.
 */
package app.network.requests;

import com.hyprmx.android.sdk.network.ConnectionConfiguration;
import com.hyprmx.android.sdk.network.NetworkController;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Each bit of the mask marks an argument that was left out and takes its default.
public final class NetworkControllerDefaults {
    /**
     * Only bit 2 is tested, for connectionConfiguration. str has no default, so setting bit 1
     * changes nothing.
     */
    public static Object getRequestWithDefaults(NetworkController networkController, String str, ConnectionConfiguration connectionConfiguration, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            if ((i & 2) != 0) {
                // Every connection setting takes its default.
                connectionConfiguration = new ConnectionConfiguration();
            }
            return networkController.getRequest(str, connectionConfiguration, continuation);
        }
        // Any non-null obj is rejected, whatever the mask holds, including zero.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRequest");
    }

    public static Object postRequestWithDefaults(NetworkController networkController, String str, String str2, ConnectionConfiguration connectionConfiguration, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            // Configuration is the third argument here, after str and str2, so its bit is 4 rather
            // than 2.
            if ((i & 4) != 0) {
                connectionConfiguration = new ConnectionConfiguration();
            }
            return networkController.postRequest(str, str2, connectionConfiguration, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postRequest");
    }

    /**
     * Bits 2, 4 and 8 default str2, str3 and connectionConfiguration; function2 and continuation
     * always come from the caller. Example: i = 12 (8 | 4) keeps the caller's str2, sends "GET" as
     * str3 and builds a fresh configuration.
     */
    public static Object requestWithDefaults(NetworkController networkController, String str, String str2, String str3, ConnectionConfiguration connectionConfiguration, Function2 function2, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            if ((i & 2) != 0) {
                // A left-out str2 is forwarded as null, so request must accept a null second
                // argument.
                str2 = null;
            }
            if ((i & 4) != 0) {
                str3 = "GET";
            }
            if ((i & 8) != 0) {
                connectionConfiguration = new ConnectionConfiguration();
            }
            return networkController.request(str, str2, str3, connectionConfiguration, function2, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: request");
    }
}
