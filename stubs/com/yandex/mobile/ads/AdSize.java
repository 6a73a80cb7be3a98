// Stand-in for the Yandex ads SDK's banner size (the ad SDK is not rebuilt here).
package com.yandex.mobile.ads;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
