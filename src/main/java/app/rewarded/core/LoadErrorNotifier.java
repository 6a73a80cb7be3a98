/*
 * Runnable that turns an AdLoaderException into a RewardedRequestError and hands it to the
 * listener's onAdFailedToLoad. It reads the exception's error type, picks a RewardedError by the
 * ordinal position of that type, and attaches the ad unit and request ids it was built with.
 */
package app.rewarded.core;

import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedRequestError;

public final class LoadErrorNotifier implements Runnable {

    public final AdLoadListener owner;

    public final com.smaato.sdk.rewarded.EventListener listener;

    public final AdLoaderException error;

    public final String adUnitId;

    public final String requestId;

    @Override
    public final void run() {
        AdLoadListener owner = this.owner;
        EventListener listener = this.listener;
        AdLoaderException error = this.error;
        String adUnitId = this.adUnitId;
        String requestId = this.requestId;
        Placeholder placeholder = owner.dependencies.placeholder;
        AdLoader.Error errorType = error.getErrorType();
        // The error type is passed through Objects.requireNonNull before the switch reads its
        // ordinal.
        Objects.requireNonNull(errorType, "Parameter adLoaderError cannot be null for BannerErrorMapperUtil::map");
        // Maps the loader error type to the error reported to the listener
        RewardedError rewardedError;
        // The switch keys on declaration position, so the mapping depends on the order of the
        // constants in AdLoader.Error, and reordering or inserting constants there changes which
        // RewardedError each type gets. For example, ordinal 1 yields INVALID_REQUEST, while
        // ordinal 5, which has no case, and any ordinal above 13 fall to the default
        // INTERNAL_ERROR.
        switch (errorType.ordinal()) {
            case 0:
            case 12:
                rewardedError = RewardedError.NO_AD_AVAILABLE;
                break;
            case 1:
                rewardedError = RewardedError.INVALID_REQUEST;
                break;
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 11:
                rewardedError = RewardedError.INTERNAL_ERROR;
                break;
            case 6:
            case 7:
                rewardedError = RewardedError.NETWORK_ERROR;
                break;
            case 10:
                rewardedError = RewardedError.CREATIVE_RESOURCE_EXPIRED;
                break;
            case 13:
                rewardedError = RewardedError.CACHE_LIMIT_REACHED;
                break;
            default:
                rewardedError = RewardedError.INTERNAL_ERROR;
                break;
        }
        // The listener gets the mapped category and the ids from construction; the exception
        // itself is not passed along.
        listener.onAdFailedToLoad(new RewardedRequestError(rewardedError, adUnitId, requestId));
    }

    public LoadErrorNotifier(AdLoadListener owner, com.smaato.sdk.rewarded.EventListener listener, AdLoaderException error, String adUnitId, String requestId) {
        this.owner = owner;
        this.listener = listener;
        this.error = error;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }
}
