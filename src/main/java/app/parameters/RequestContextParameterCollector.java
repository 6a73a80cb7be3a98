/*
 * Supplies the request context as a one-key JSON object, {"context": value}, built synchronously
 * so the continuation is ignored and nothing suspends.
 */
package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RequestContextParameterCollector implements ParameterCollectorIf {
    public final String requestContext;

    /**
     * Null is rejected up front; JSONObject.put with a null value would drop the key rather than
     * store it.
     */
    public RequestContextParameterCollector(@NotNull String requestContext) {
        Intrinsics.checkParameterIsNotNull(requestContext, "requestContext");
        this.requestContext = requestContext;
    }

    @Override
    @Nullable
    public Object getParameters(final @NotNull Continuation<? super JSONObject> continuation) {
        try {
            // A new object each call, so callers can change the result without affecting later
            // ones.
            JSONObject parameters = new JSONObject();
            parameters.put("context", requestContext);

            return parameters;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
