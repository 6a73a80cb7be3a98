// Stand-in for the Open Measurement SDK's native session context (the OM SDK is not rebuilt here): what it is given.
package com.iab.omid.library.hyprmx.adsession;

import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String customReferenceData;

    private AdSessionContext(Partner partner, String omidJsScriptContent, List<VerificationScriptResource> resources, String customReferenceData) {
        this.partner = partner;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = resources;
        this.customReferenceData = customReferenceData;
    }

    /**
     * The contentUrl argument is dropped in this stub, while the Open Measurement SDK keeps it in
     * the native context.
     */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        return new AdSessionContext(partner, omidJsScriptContent, verificationScriptResources, customReferenceData);
    }
}
