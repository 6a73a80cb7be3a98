// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): an HTTP request made with its builder.
package com.smaato.sdk.core.network;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public final class NetworkHttpRequest implements NetworkRequest {

    private final String url;
    private final Method method;

    private NetworkHttpRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    public static final class Builder {
        private String url;
        private Method method = Method.GET;
        private Map<String, String> queryItems = Collections.emptyMap();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(Method method) {
            this.method = method;
            return this;
        }

        public Builder setQueryItems(Map<String, String> queryItems) {
            this.queryItems = queryItems;
            return this;
        }

        public NetworkHttpRequest build() {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> item : queryItems.entrySet()) {
                uri.appendQueryParameter(item.getKey(), item.getValue());
            }
            return new NetworkHttpRequest(uri.build().toString(), method);
        }
    }
}
