// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): maps the user's location into a pre-bid request; the user info here carries none.
package com.smaato.sdk.ub.prebid.api.model.request;

import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.ad.UserInfo;

public class GeoMapper {

    public GeoMapper(RequestInfoProvider requestInfoProvider, RequestInfoMapper requestInfoMapper) {
    }

    public Geo map(UserInfo userInfo) {
        return null;
    }
}
