/*
 * Runnable that reports a click by calling onAdClicked on the eventListener of owner.this$0,
 * passing that same object as the ad.
 */
package app.rewarded.di;

import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl$a;

public final class AdClickedNotifier implements Runnable {

    public final RewardedCsmAdImpl$a owner;

    @Override
    public final void run() {
        this.owner.this$0.eventListener.onAdClicked(this.owner.this$0);
    }

    public AdClickedNotifier(RewardedCsmAdImpl$a owner) {
        this.owner = owner;
    }
}
