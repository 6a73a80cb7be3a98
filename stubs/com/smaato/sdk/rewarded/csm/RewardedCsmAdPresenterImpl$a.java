// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the inner listener of RewardedCsmAdPresenterImpl (vendor-obfuscated name).
package com.smaato.sdk.rewarded.csm;

public class RewardedCsmAdPresenterImpl$a {

    public final RewardedCsmAdPresenterImpl this$0;

    public RewardedCsmAdPresenterImpl$a(RewardedCsmAdPresenterImpl this$0) {
        this.this$0 = this$0;
    }
}
