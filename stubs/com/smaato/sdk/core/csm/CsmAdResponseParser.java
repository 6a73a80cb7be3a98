// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its parser of client-side mediation ad responses.
package com.smaato.sdk.core.csm;

public class CsmAdResponseParser {
}
