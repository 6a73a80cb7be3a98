// Stand-in for Facebook's bidding kit impression JSON builder (the kit is not rebuilt here): one impression with the
// request's id, placement and ad format.
package e.j.x.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionJsonBuilder {
    public static JSONArray build(BidContext.BidRequest request) throws JSONException {
        return new JSONArray().put(new JSONObject().put("id", request.requestId).put("tagid", request.sessionKey)
                .put("format", request.impression == null ? null : request.impression.name()));
    }
}
