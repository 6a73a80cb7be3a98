// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its unified-bidding module's interface (obfuscated field `a`).
package com.smaato.sdk.ub.framework;

public final class UnifiedBiddingModuleInterface {
    public static int a;
}
