/*
 * Callback that receives either a bid response or a failure message.
 */
package e.j.x.listener;

import vendor.bidding.kit.data.BidResponse;

public interface BidListener {
    void onSuccess(BidResponse response);
    void onFailure(String message);
}
