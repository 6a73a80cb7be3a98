package analytics.event;

import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JsParameterBridge {

    @JavascriptInterface
    void getTrackingParams(@NotNull String callbackName, @NotNull String eventName, @NotNull String eventParams);

    @JavascriptInterface
    void getCatalogFrameParams(@NotNull String callbackName, @NotNull String catalogFrameParams);

    /**
     * Gets whether or not low power mode is enabled.
     *
     * @return a [Boolean] representing whether or not low power mode is enabled
     */
    @JavascriptInterface
    boolean getIsLowPowerEnabled();

    /**
     * cacheKey may be null. The other strings are required non-null.
     */
    @JavascriptInterface
    void getCacheParams(@NotNull String callbackName, @Nullable String cacheKey, @NotNull String cacheParams);

    @JavascriptInterface
    void getErrorParams(@NotNull String callbackName, @NotNull String errorParams);
}
