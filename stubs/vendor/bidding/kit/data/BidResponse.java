// Stand-in for Facebook's bidding kit bid (the kit is not rebuilt here): its ad markup, price in cents, placement and
// its win and loss notices.
package vendor.bidding.kit.data;

public interface BidResponse {
    String getPayload();

    int getPrice();

    String getPlacementId();

    void notifyWin();

    void notifyLoss();
}
