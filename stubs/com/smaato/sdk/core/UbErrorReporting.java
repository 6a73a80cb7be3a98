// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the reporting of a unified-bidding ad's load errors, with the request they belong to.
package com.smaato.sdk.core;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;

public interface UbErrorReporting {

    void report(AdLoader.Error error, Param param);

    interface Param {
        String publisherId();

        long requestTimestamp();

        String adSpaceId();

        String sessionId();

        String creativeId();

        AdFormat adFormat();
    }
}
