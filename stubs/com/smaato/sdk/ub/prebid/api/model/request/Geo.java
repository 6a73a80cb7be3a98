// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the location part of a pre-bid request.
package com.smaato.sdk.ub.prebid.api.model.request;

public final class Geo {
}
