// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): maps the app (its package name) into a pre-bid request.
package com.smaato.sdk.ub.prebid.api.model.request;

public class AppMapper {

    public final String bundle;

    public AppMapper(String bundle) {
        this.bundle = bundle;
    }
}
