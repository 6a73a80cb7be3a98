/*
 * Runnable that reports an earned reward by calling onAdReward on the eventListener of
 * owner.this$0, passing that same object as the ad.
 */
package app.rewarded.di;

import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl$a;

public final class AdRewardNotifier implements Runnable {

    public final RewardedCsmAdImpl$a owner;

    @Override
    public final void run() {
        this.owner.this$0.eventListener.onAdReward(this.owner.this$0);
    }

    public AdRewardNotifier(RewardedCsmAdImpl$a owner) {
        this.owner = owner;
    }
}
