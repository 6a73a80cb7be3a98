/*
 * Contract for an ad shown over an Activity, with a callback run when it closes, an availability
 * check and a teardown.
 */
package image.cache;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ActivityAdHandler {
    void showAd(@NotNull Activity activity, @NotNull Function0<Unit> onCloseCallback);

    boolean isAdAvailable();

    void destroy();
}
