/*
 * Runnable that reports a failed load to the listener with RewardedError.INVALID_REQUEST, tagged
 * with the ad unit and request ids given at construction.
 */
package app.rewarded.core;

import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedRequestError;

public final class InvalidRequestNotifier implements Runnable {

    public final com.smaato.sdk.rewarded.EventListener listener;

    public final String adUnitId;

    public final String requestId;

    @Override
    public final void run() {
        // No error from elsewhere is consulted: the category is fixed, and only the two ids vary
        // between instances.
        this.listener.onAdFailedToLoad(new RewardedRequestError(RewardedError.INVALID_REQUEST, this.adUnitId, this.requestId));
    }

    public InvalidRequestNotifier(EventListener listener, String adUnitId, String requestId) {
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }
}
