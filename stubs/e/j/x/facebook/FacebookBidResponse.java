// Stand-in for Facebook's bidding kit bid response (the kit is not rebuilt here): reads the first bid of the answer's
// seatbid (price in cents, adm) and calls its nurl or lurl as the win or loss notice.
package e.j.x.facebook;

import app.sdk.internal.network.http.HttpResponse;
import org.json.JSONObject;
import vendor.bidding.kit.data.BidResponse;
import vendor.bidding.kit.http.status.HttpStatusMapper;

import java.net.HttpURLConnection;
import java.net.URL;

public class FacebookBidResponse implements BidResponse {
    public final HttpStatusMapper status;
    public BidExchange exchange;
    private final JSONObject bid;

    public FacebookBidResponse(HttpResponse response) {
        status = HttpStatusMapper.fromStatusCode(response.statusCode);
        JSONObject first;
        try {
            first = new JSONObject(response.body).getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0);
        } catch (Exception e) {
            first = new JSONObject();
        }
        bid = first;
    }

    @Override
    public String getPayload() {
        return bid.optString("adm");
    }

    @Override
    public int getPrice() {
        return (int) bid.optDouble("price", 0);
    }

    @Override
    public String getPlacementId() {
        return exchange.request.sessionKey;
    }

    @Override
    public void notifyWin() {
        notice(bid.optString("nurl"));
    }

    @Override
    public void notifyLoss() {
        notice(bid.optString("lurl"));
    }

    private static void notice(String url) {
        if (url.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
