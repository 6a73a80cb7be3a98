// Stand-in for MoPub's Google native ad renderer (the ad SDKs are not rebuilt here).
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer extends TemplateRenderer {
    public GooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder) {
        super(viewBinder.layoutId);
    }
}
