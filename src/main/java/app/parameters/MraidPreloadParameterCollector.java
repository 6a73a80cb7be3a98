/*
 * Reports the MRAID web views the manager holds as preloaded ads, one JSON entry each with its ad
 * id, placement id and seconds left before its hold times out, gathered in an array under
 * preloaded_mraid_ads. The work is synchronous, so the continuation is unused and the object is
 * returned directly rather than suspending.
 */
package app.parameters;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import java.util.Objects;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import app.cache.preload.MraidPreloadManager;
import app.cache.preload.MraidPreloadedWebView;
import app.cache.preload.PreloadTimerHandler;

import kotlin.jvm.internal.Intrinsics;

public final class MraidPreloadParameterCollector implements ParameterCollectorIf {
    @NotNull
    public final MraidPreloadManager mraidController;

    @Override
    @Nullable
    public Object getParameters(final @NotNull Continuation<? super JSONObject> continuation) {
        try {
            JSONObject parameters = new JSONObject();
            JSONArray preloadedAds = new JSONArray();
            // An empty list returns {} with no preloaded_mraid_ads key, not an empty array.
            if (mraidController.mraidWebViews.isEmpty()) {
                return parameters;
            }
            for (MraidPreloadedWebView mraidPreloadedWebView : mraidController
                    .mraidWebViews) {
                JSONObject adJson = new JSONObject();
                adJson.put("ad_id", mraidPreloadedWebView.getAdId$HyprMX_Mobile_Android_SDK_release());
                PreloadTimerHandler mraidPreloadHandler = mraidPreloadedWebView.getMraidPreloadHandler();
                // A web view without a preload handler throws NullPointerException here, which the
                // catch passes on unchanged.
                Objects.requireNonNull(mraidPreloadHandler);
                // Despite the variable name, this is milliseconds elapsed since the hold began,
                // not a clock reading.
                long currentTimeMillis = System.currentTimeMillis() - mraidPreloadHandler.holdStartTimeMs;

                // Whole seconds left, truncated toward zero: a 60000 ms timeout after 12500 ms
                // gives 47500 / 1000 = 47; an overrun of 500 ms gives -500 / 1000 = 0.
                adJson.put("time_to_expiration", (mraidPreloadHandler.holdTimeoutMs - currentTimeMillis) / 1000);
                adJson.put("placement_id", mraidPreloadedWebView.getPlacementId());
                preloadedAds.put(adJson);
            }
            parameters.put("preloaded_mraid_ads", preloadedAds);

            return parameters;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public MraidPreloadParameterCollector(@NotNull MraidPreloadManager mraidController) {
        Intrinsics.checkParameterIsNotNull(mraidController, "mraidController");
        this.mraidController = mraidController;
    }

    // Rethrows checked exceptions (such as JSONException) unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged while callers infer
        // T as unchecked and declare nothing.
        throw (T) thrown;
    }
}
