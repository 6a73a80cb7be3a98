// Stand-in for Amazon's ad SDK (APS, not rebuilt here): the answer to a bid request: the sizes it was asked for and the
// price point (a slot code) the network answered for them.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

public class DTBAdResponse {

    private final List<DTBAdSize> sizes;
    private final String pricePoint;

    DTBAdResponse(List<DTBAdSize> sizes, String pricePoint) {
        this.sizes = new ArrayList<>(sizes);
        this.pricePoint = pricePoint;
    }

    public ArrayList<DTBAdSize> getDtbAds() {
        return new ArrayList<>(sizes);
    }

    public String getPricePoints(DTBAdSize size) {
        return pricePoint;
    }

    public String getMoPubKeywords() {
        return "amznslots:" + pricePoint;
    }
}
