// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a failed rewarded ad request: the error, ad unit and request.
package com.smaato.sdk.rewarded;

public final class RewardedRequestError {

    public final RewardedError rewardedError;
    public final String adSpaceId;
    public final String requestId;

    public RewardedRequestError(RewardedError rewardedError, String adSpaceId, String requestId) {
        this.rewardedError = rewardedError;
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
    }
}
