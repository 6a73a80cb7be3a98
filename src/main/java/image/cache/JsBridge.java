/*
 * Exposes MRAID commands to page JavaScript: each method annotated with JavascriptInterface can be
 * called from script once this object is registered on a WebView. Every method reads the
 * controller field and does nothing when it is null. Otherwise it casts the field to
 * HyprMXMraidViewController and launches the matching coroutine on it, passing the call's
 * arguments along. The calls return at once, and the work happens in the launched coroutine.
 */
package image.cache;

import android.webkit.JavascriptInterface;

import app.viewcontroller.coroutines.CreateCalendarEventCoroutine;
import app.viewcontroller.coroutines.MraidOnCloseCoroutine;
import app.viewcontroller.coroutines.OpenCoroutine;
import app.viewcontroller.coroutines.PlayVideoCoroutine;
import app.viewcontroller.coroutines.SetOrientationPropertiesCoroutine;
import app.viewcontroller.coroutines.StorePictureCoroutine;
import app.viewcontroller.coroutines.UseCustomCloseCoroutine;

import com.hyprmx.android.sdk.activity.HyprMXMraidViewController;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
    /**
     * Must hold a HyprMXMraidViewController or be null; any other ViewControllerRef makes the cast
     * in each method throw. Page calls made while it is null are dropped silently.
     */
    public ViewControllerRef controller;

    @JavascriptInterface
    public void close() {
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            // The two nulls with mask 3 follow Kotlin's default-argument form: bits 1 and 2 mark
            // the first two optional arguments as omitted so their defaults apply, as
            // VideoCacheFailure does with bit 1.
            KotlinHelpers.launch(mraidController, null, null, new MraidOnCloseCoroutine(mraidController, null), 3, null);
        }
    }

    @JavascriptInterface
    public void createCalendarEvent(@NotNull String params) {
        // A null from script fails this check and throws before any coroutine is launched; the
        // second check below repeats it with no further effect.
        Intrinsics.checkParameterIsNotNull(params, "params");
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            Intrinsics.checkParameterIsNotNull(params, "params");
            KotlinHelpers.launch(mraidController, null, null, new CreateCalendarEventCoroutine(mraidController, params, null), 3, null);
        }
    }

    @JavascriptInterface
    public void open(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            Intrinsics.checkParameterIsNotNull(url, "url");
            KotlinHelpers.launch(mraidController, null, null, new OpenCoroutine(mraidController, url, null), 3, null);
        }
    }

    @JavascriptInterface
    public void playVideo(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            Intrinsics.checkParameterIsNotNull(url, "url");
            KotlinHelpers.launch(mraidController, null, null, new PlayVideoCoroutine(mraidController, url, null), 3, null);
        }
    }

    @JavascriptInterface
    public void setOrientationProperties(boolean allowOrientationChange, @NotNull String forceOrientation) {
        Intrinsics.checkParameterIsNotNull(forceOrientation, "forceOrientation");
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            Intrinsics.checkParameterIsNotNull(forceOrientation, "forceOrientation");
            // The coroutine receives forceOrientation before allowOrientationChange, the reverse
            // of this method's parameter order.
            KotlinHelpers.launch(mraidController, null, null, new SetOrientationPropertiesCoroutine(mraidController, forceOrientation, allowOrientationChange, null), 3, null);
        }
    }

    @JavascriptInterface
    public void storePicture(@NotNull String uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            Intrinsics.checkParameterIsNotNull(uri, "uri");
            KotlinHelpers.launch(mraidController, null, null, new StorePictureCoroutine(mraidController, uri, null), 3, null);
        }
    }

    @JavascriptInterface
    public void useCustomClose(boolean enabled) {
        ViewControllerRef ref = controller;
        if (ref != null) {
            HyprMXMraidViewController mraidController = (HyprMXMraidViewController) ref;
            KotlinHelpers.launch(mraidController, null, null, new UseCustomCloseCoroutine(mraidController, enabled, null), 3, null);
        }
    }
}
