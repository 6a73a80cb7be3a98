/*
 * Runnable that reports expiry by calling onAdTTLExpired on the eventListener of owner.this$0,
 * passing that same object as the ad.
 */
package app.rewarded.di;

import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl$a;

public final class TtlExpiredNotifier implements Runnable {

    public final RewardedCsmAdImpl$a owner;

    @Override
    public final void run() {
        this.owner.this$0.eventListener.onAdTTLExpired(this.owner.this$0);
    }

    public TtlExpiredNotifier(RewardedCsmAdImpl$a owner) {
        this.owner = owner;
    }
}
