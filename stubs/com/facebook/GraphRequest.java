// Stand-in for the Facebook SDK's GraphRequest (Facebook's SDKs and servers are not rebuilt here):
// a POST to a graph path that is kept, not sent.
package com.facebook;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GraphRequest {

    /** Called back with the answer; nothing answers here. */
    public interface Callback {
    }

    /** The requests that were executed, in order. */
    public static final List<GraphRequest> executed = new ArrayList<>();

    public final String graphPath;
    public final JSONObject graphObject;
    public final Callback callback;

    private GraphRequest(String graphPath, JSONObject graphObject, Callback callback) {
        this.graphPath = graphPath;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    public static GraphRequest newPostRequest(Object accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        return new GraphRequest(graphPath, graphObject, callback);
    }

    public void executeAsync() {
        synchronized (executed) {
            // Only kept; the SDK sends it, then calls back.
            executed.add(this);
        }
    }
}
