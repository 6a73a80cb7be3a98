// Stand-in for the Yandex ads SDK's ad request error (the ad SDK is not rebuilt here): its code and description.
package com.yandex.mobile.ads;

public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }
}
