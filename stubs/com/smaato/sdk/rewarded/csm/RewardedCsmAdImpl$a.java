// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the inner listener of RewardedCsmAdImpl (vendor-obfuscated name).
package com.smaato.sdk.rewarded.csm;

public class RewardedCsmAdImpl$a {

    public final RewardedCsmAdImpl this$0;

    public RewardedCsmAdImpl$a(RewardedCsmAdImpl this$0) {
        this.this$0 = this$0;
    }
}
