// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a width and height.
package com.smaato.sdk.core.util;

public final class Size {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
