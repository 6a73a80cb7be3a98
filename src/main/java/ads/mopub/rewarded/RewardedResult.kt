package ads.mopub.rewarded

import app.ads.rewarded.NativeAd

/**
 * Class to represent result of rewarded request.
 */
internal sealed class RewardedResult {
    /**
     * toString gives "Success: " followed by the network key in upper case.
     */
    class RewardedSuccess(val rewarded: NativeAd) : RewardedResult() {
        override fun toString(): String {
             return StringBuilder("Success: ")
                 .append(rewarded.impressionData.network.key.uppercase())
                 .toString()
        }
    }
    /**
     * Mean result response request to the failure, it's has [error]
     * @param error is the reason of the failure.
     */
    class RewardedFail(val error: String) : RewardedResult() {
        /**
         * toString gives "Fail: " followed by the error text, e.g. "Fail: Provider disabled.".
         */
        override fun toString(): String {
            return StringBuilder("Fail: ")
                .append(error)
                .toString()
        }
    }
}
