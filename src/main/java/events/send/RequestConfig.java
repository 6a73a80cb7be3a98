/*
 * Request settings copied from a builder: the URL, HTTP method, retry and enabled flags, formatter
 * and headers. The builder defaults to POST, an empty URL and an empty header list. The config
 * copies the header list, so later edits to the builder's list do not reach it.
 */
package events.send;

import android.util.Pair;

import sdk.core.tracking.formatter.EventsFormatter;

import java.util.ArrayList;

public final class RequestConfig {

    public String url = "";
    public boolean retry = false;
    public String method = "POST";
    public EventsFormatter formatter;
    public ArrayList<Pair<String, String>> headers;
    public boolean enabled = false;

    public RequestConfig(RequestConfigBuilder builder) {
        this.url = builder.url;
        this.retry = builder.retry;
        this.method = builder.method;
        this.formatter = builder.formatter;
        this.enabled = builder.enabled;
        if(builder.headers != null) {
            this.headers = new ArrayList<>(builder.headers);
        }
    }

    /**
     * RequestConfig builder.
     */
    public static class RequestConfigBuilder {
        public String url = "";
        public boolean retry = false;
        public String method = "POST";
        public EventsFormatter formatter;
        public boolean enabled = false;
        public ArrayList<Pair<String, String>> headers = new ArrayList<>();

        public RequestConfigBuilder(String url) {
            // A null or empty URL keeps the empty default, which sendRequest later rejects.
            if(url != null && !url.isEmpty())
                this.url = url;
        }
    }

}
