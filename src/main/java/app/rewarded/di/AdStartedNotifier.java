package app.rewarded.di;

import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl$a;

/**
 * Runnable form of the started event, so it can be posted. The same ad is both the holder of the
 * listener and the event argument.
 */
public final class AdStartedNotifier implements Runnable {

    public final RewardedCsmAdImpl$a owner;

    @Override
    public final void run() {
        // Forwards to the event listener of the enclosing ad
        this.owner.this$0.eventListener.onAdStarted(this.owner.this$0);
    }

    public AdStartedNotifier(RewardedCsmAdImpl$a owner) {
        this.owner = owner;
    }
}
