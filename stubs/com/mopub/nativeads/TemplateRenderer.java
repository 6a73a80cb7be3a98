// Stand-in for what the MoPub SDK's native renderers share (the MoPub ad SDK is not rebuilt here):
// the ad view is the template layout, inflated as it is.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TemplateRenderer implements MoPubAdRenderer<BaseNativeAd> {

    private final int layoutId;

    TemplateRenderer(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Empty here; MoPub fills the bound views from the ad.
     */
    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd != null;
    }
}
