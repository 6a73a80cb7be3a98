// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): the price floors of a request.
package io.bidmachine;

public class PriceFloorParams {

    double floor;

    public PriceFloorParams addPriceFloor(double price) {
        floor = Math.max(floor, price);
        return this;
    }
}
