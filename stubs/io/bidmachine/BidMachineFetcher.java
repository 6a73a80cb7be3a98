// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): the params of an auction that a request won, as ad server keywords.
package io.bidmachine;

import io.bidmachine.models.AuctionResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class BidMachineFetcher {

    public static Map<String, String> fetch(AdRequest<?> request) {
        AuctionResult result = request.getAuctionResult();
        if (result == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("bm_pf", String.valueOf(result.getPrice()));
        return params;
    }

    public static class MoPub {
        public static String toKeywords(Map<String, String> params) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) builder.append(',');
                builder.append(entry.getKey()).append(':').append(entry.getValue());
            }
            return builder.toString();
        }
    }
}
