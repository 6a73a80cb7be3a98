// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): the result of an auction.
package io.bidmachine.models;

public class AuctionResult {

    private final double price;

    public AuctionResult(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public String getCreativeId() {
        return null;
    }
}
