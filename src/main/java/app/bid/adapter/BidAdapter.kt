package app.bid.adapter

import io.reactivex.Single

/**
 * Allows to make requests to receive bids from certain bidding network.
 */
public interface BidAdapter {

    /**
     * Unique adapter id, built from the ad network and the ad type.
     */
    public val id: String

    public val adUnitName: String
    public val adGroupName: String

    /**
     * False if this [BidAdapter] should be ignored, e.g. by app config.
     */
    public val isEnabled: Boolean

    /**
     * Starts sending bid request to certain network.
     * @return Single that emits [BidResult].
     * If adapter is disabled, return [BidResult.Failure] with "disabled" issue message.
     */
    public fun requestBid(): Single<BidResult>
}
