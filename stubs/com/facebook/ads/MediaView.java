// Stand-in for Facebook Audience Network's native media view (the ad SDK is not rebuilt here): a plain FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
