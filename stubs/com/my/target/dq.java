// Stand-in for myTarget's stat (obfuscated `dq`, the ad SDK is not rebuilt here): the kind of stat and its URL.
package com.my.target;

public class dq {

    private final String type;
    private final String url;

    public dq(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
