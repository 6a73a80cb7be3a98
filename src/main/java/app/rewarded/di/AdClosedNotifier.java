/*
 * Runnable that ends a shown ad: it releases the given presenter, then reports onAdClosed to the
 * eventListener of owner.this$0.
 */
package app.rewarded.di;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl$a;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;

public final class AdClosedNotifier implements Runnable {

    public final RewardedCsmAdImpl$a owner;

    public final RewardedCsmAdPresenter presenter;

    @Override
    public final void run() {
        AdPresenter adPresenter = this.presenter;
        // Release comes first, so the listener's close callback runs only after release has
        // returned.
        adPresenter.release();
        this.owner.this$0.eventListener.onAdClosed(this.owner.this$0);
    }

    public AdClosedNotifier(RewardedCsmAdImpl$a owner, RewardedCsmAdPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }
}
