// Stand-in for Facebook's bidding kit bid exchange (the kit is not rebuilt here): the request, the bidder and its answer.
package e.j.x.facebook;

public class BidExchange {
    public final BidContext.BidRequest request;
    public final BidderClient bidder;
    public FacebookBidResponse facebookResponse;

    public BidExchange(BidContext.BidRequest request, BidderClient bidder) {
        this.request = request;
        this.bidder = bidder;
    }
}
