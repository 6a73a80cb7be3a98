/*
 * Consumer that casts its argument to RewardedCsmAdPresenter.Listener and reports onAdClosed with
 * the presenter reached through owner.this$0. An argument of any other type fails the cast.
 */
package app.rewarded.di;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl$a;

public final class AdClosedConsumer implements Consumer {

    public final RewardedCsmAdPresenterImpl$a owner;

    @Override
    public final void accept(Object listener) {
        ((RewardedCsmAdPresenter.Listener) listener).onAdClosed(this.owner.this$0);
    }

    public AdClosedConsumer(RewardedCsmAdPresenterImpl$a owner) {
        this.owner = owner;
    }
}
