// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a pre-bid request's body: its id and JSON.
package com.smaato.sdk.ub.prebid.api.model.request;

import org.json.JSONObject;

public final class PrebidRequestData {

    public final String id;
    private final JSONObject json;

    public PrebidRequestData(String id, JSONObject json) {
        this.id = id;
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }
}
