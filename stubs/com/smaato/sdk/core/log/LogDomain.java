// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the parts of the SDK that a log line comes from.
package com.smaato.sdk.core.log;

public enum LogDomain {
    CORE, UNIFIED_BIDDING
}
