/*
 * Gives onAdExpired a body that only checks that placement is non-null, throwing for null, and
 * otherwise does nothing.
 */
package app.placement.listeners;

import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PlacementListenerDefaults {
    public static void $default$onAdExpired(@NotNull PlacementListener placementListener, Placement placement) {
        Intrinsics.checkParameterIsNotNull(placement, "placement");
    }
}
