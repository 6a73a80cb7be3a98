// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): maps the publisher's request data into a request.
package com.smaato.sdk.core.ad;

public class RequestInfoMapper {
}
