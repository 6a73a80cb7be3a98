/*
 * Placement delegate that accepts load and show requests for any placement name and does nothing
 * with them.
 */
package ad.placement.delegate;

import org.jetbrains.annotations.NotNull;

public final class NoOpPlacementDelegate implements PlacementImpl.PlacementDelegate {
    @Override
    public void requestShow(@NotNull String placementName) {
        /* no-op */
    }

    @Override
    public void requestLoad(@NotNull String placementName) {
        /* no-op */
    }
}
