package ad.placement.delegate;

import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;
import com.hyprmx.android.sdk.placement.PlacementType;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Placement implementation for placement-based ad delivery.
 */
public final class PlacementImpl implements Placement {
    /**
     * Delegate implementation for ad processing.
     */
    @NotNull
    public PlacementDelegate placementDelegate;

    /**
     * The type of the placement.
     */
    @NotNull
    public PlacementType type;

    /**
     * The placement name.
     */
    @Nullable
    public final String name;

    /**
     * Null until setPlacementListener is called; every callback is skipped while it is null.
     */
    @Nullable
    public PlacementListener listener;

    /**
     * Cached value of ad availability.
     */
    public volatile boolean adAvailable;

    public PlacementImpl(@NotNull PlacementDelegate placementDelegate, @NotNull PlacementType type,
            @Nullable String name) {
        this.placementDelegate = placementDelegate;
        this.type = type;
        this.name = name;
    }

    /**
     * @return The name of the placement.
     */
    @Override
    @Nullable
    public String getName() {
        return name;
    }

    /**
     * @return The type of the placement.
     */
    @Override
    @NotNull
    public PlacementType getType() {
        return type;
    }

    /**
     * Returns the cached volatile flag without making any request.
     */
    @Override
    public boolean isAdAvailable() {
        return this.adAvailable;
    }

    /**
     * Returns this so calls can be chained; passing null removes the listener.
     */
    @Override
    public Placement setPlacementListener(PlacementListener placementListener) {
        listener = placementListener;
        return this;
    }

    @Override
    public void loadAd() {
        // An invalid placement never reaches the delegate; the listener gets onAdNotAvailable
        // instead.
        if (type == PlacementType.INVALID) {
            HyprMXLog.e("loadAd was called on an invalid placement!");
            PlacementListener placementListener = listener;
            if (placementListener != null) {
                placementListener.onAdNotAvailable(this);
            }
            return;
        }

        String placementName = name;
        // A valid placement must have a name; a null name throws NullPointerException before the
        // delegate is called.
        if (placementName == null) {
            throw new NullPointerException();
        }
        placementDelegate.requestLoad(placementName);
    }

    @Override
    public void showAd() {
        // An invalid placement reports started, display error, then closed, in that order, without
        // calling the delegate. The listener is read again before each callback, so one replaced
        // inside a callback receives the later calls.
        if (type == PlacementType.INVALID) {
            HyprMXLog.e("showAd called on an invalid placement!");
            PlacementListener startedListener = listener;
            if (startedListener != null) {
                startedListener.onAdStarted(this);
            }
            PlacementListener errorListener = listener;
            if (errorListener != null) {
                errorListener.onAdDisplayError(this, HyprMXErrors.PLACEMENT_DOES_NOT_EXIST);
            }
            PlacementListener closedListener = listener;
            if (closedListener != null) {
                closedListener.onAdClosed(this, false);
            }
            return;
        }

        String placementName = name;
        if (placementName == null) {
            throw new NullPointerException();
        }
        placementDelegate.requestShow(placementName);
    }

    /**
     * Set the type of the placement.
     *
     * @param type The type of the placement.
     */
    @Override
    public void setType(@NotNull PlacementType type) {
        this.type = type;
    }

    /**
     * Receives load and show requests only for placements that are not INVALID and have a name.
     */
    public interface PlacementDelegate {
        /**
         * Triggers the placement to present.
         * @param placementName name of the placement to show.
         */
        void requestShow(@NotNull String placementName);

        /**
         * Requests a load for the given placement name.
         * @param placementName the name of the placement to load.
         */
        void requestLoad(@NotNull String placementName);
    }
}
