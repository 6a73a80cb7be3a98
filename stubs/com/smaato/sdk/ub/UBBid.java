// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a unified-bidding bid: its price, keyword and metadata.
package com.smaato.sdk.ub;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UBBid {

    public final String adSpaceId;
    private final double bidPrice;

    UBBid(String adSpaceId, double bidPrice) {
        this.adSpaceId = adSpaceId;
        this.bidPrice = bidPrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public String getMopubPrebidKeyword() {
        return "smaato_cpm:" + bidPrice;
    }

    public Map<String, String> getMetadata() {
        Map<String, String> metadata = new LinkedHashMap<>();
        metadata.put("smaato_adspace", adSpaceId);
        return metadata;
    }
}
