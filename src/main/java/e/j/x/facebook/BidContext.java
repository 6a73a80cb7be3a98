package e.j.x.facebook;

import java.util.Collections;
import java.util.HashMap;

import vendor.bidding.kit.data.AdData2;
import e.j.x.init.SdkInitializer;

/**
 * A context class for a request and bidding process of a single
 * ad object.
 */

public class BidContext {

    /**
     * The task argument is not stored; the bidder is built from the placement id set in
     * SdkInitializer, null if initialize has not run.
     */
    public BidContext(BidRequest request, FacebookBidTask task) {
        this.request = request;
        Collections.synchronizedMap(new HashMap<>());
        this.bidder = new BidderClient(SdkInitializer.placementId);
    }

    /**
     * Contains data to create a bid request.
     */
    public static class BidRequest {

        /**
         * @param publisherId   Publisher id
         * @param sessionKey    Session key
         * @param impression    Object to bid
         * @param buyerUid      Buyer user id
         */
        public BidRequest(String publisherId, String sessionKey, AdData2 impression,
                          String buyerUid) {
            this.publisherId = publisherId;
            this.sessionKey = sessionKey;
            this.impression = impression;
            this.buyerUid = buyerUid;
            // platformId starts as the publisher id; the bid task also falls back to publisherId
            // if it is later set to null.
            this.platformId = publisherId;
        }

        public String publisherId;
        public String sessionKey;
        public String platformId;
        public boolean testMode;
        public AdData2 impression;
        public String buyerUid;
        /**
         * Overwritten with a fresh value each time a FacebookBidTask runs this request.
         */
        public String requestId;
        public boolean standalone;
    }

    public final BidRequest request;
    public final BidderClient bidder;
}
