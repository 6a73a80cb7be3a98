// Stand-in for the MoPub SDK's renderer of static native ads (the MoPub ad SDK is not rebuilt here).
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer extends TemplateRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder.layoutId);
    }
}
