// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): maps the impressions of a pre-bid request: currency, banner and video choices, https only.
package com.smaato.sdk.ub.prebid.api.model.request;

public class ImpMapper {

    public final String currency;
    public final DiRequestMapping.a bannerChoice;
    public final DiRequestMapping.b videoChoice;
    public final Boolean httpsOnly;

    public ImpMapper(String currency, DiRequestMapping.a bannerChoice, DiRequestMapping.b videoChoice, Boolean httpsOnly) {
        this.currency = currency;
        this.bannerChoice = bannerChoice;
        this.videoChoice = videoChoice;
        this.httpsOnly = httpsOnly;
    }
}
