// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the size of an ad.
package com.smaato.sdk.core.ad;

public enum AdDimension {
    XX_LARGE(320, 50), MEDIUM_RECTANGLE(300, 250), LEADERBOARD(728, 90),
    FULLSCREEN_PORTRAIT(320, 480), FULLSCREEN_PORTRAIT_TABLET(768, 1024);

    private final int width;
    private final int height;

    AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
