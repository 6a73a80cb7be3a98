// Stand-in for Fyber's ad spot (the ad SDK is not rebuilt here): a request for a spot id is filled
// once the SDK has started, and answered on the main thread.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private RequestListener requestListener;
    private InneractiveAdViewUnitController unitController;
    private boolean destroyed;

    public void addUnitController(InneractiveAdViewUnitController controller) {
        unitController = controller;
        controller.adSpot = this;
    }

    public InneractiveAdViewUnitController getSelectedUnitController() {
        return unitController;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    /**
     * In this stub, the answer comes at once from local state, posted to the main looper, while
     * the real Fyber SDK loads the ad over the network.
     */
    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || requestListener == null) return;
            if (!InneractiveAdManager.wasInitialized()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
            } else if (request.getSpotId() == null || request.getSpotId().isEmpty()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
    }
}
