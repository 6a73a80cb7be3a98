/*
 * Runnable that reports RewardedError.INTERNAL_ERROR through onAdError on the eventListener of
 * owner.this$0, passing that object as the ad. No other error category is sent.
 */
package app.rewarded.di;

import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl$a;

public final class InternalErrorNotifier implements Runnable {

    public final RewardedCsmAdImpl$a owner;

    @Override
    public final void run() {
        this.owner.this$0.eventListener.onAdError(this.owner.this$0, RewardedError.INTERNAL_ERROR);
    }

    public InternalErrorNotifier(RewardedCsmAdImpl$a owner) {
        this.owner = owner;
    }
}
