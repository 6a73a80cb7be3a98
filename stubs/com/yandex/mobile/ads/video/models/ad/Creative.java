// Stand-in for the Yandex ads SDK's video creative (the ad SDK is not rebuilt here): its extensions.
package com.yandex.mobile.ads.video.models.ad;

public class Creative {

    private final CreativeExtensions creativeExtensions;

    public Creative(CreativeExtensions creativeExtensions) {
        this.creativeExtensions = creativeExtensions;
    }

    public CreativeExtensions getCreativeExtensions() {
        return creativeExtensions;
    }
}
