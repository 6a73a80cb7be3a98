/*
 * Consumer that casts its argument to RewardedCsmAdPresenter.Listener and reports onTTLExpired
 * with the presenter reached through owner.this$0. An argument of any other type fails the cast.
 */
package app.rewarded.di;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl$a;

public final class TtlExpiredConsumer implements Consumer {

    public final RewardedCsmAdPresenterImpl$a owner;

    @Override
    public final void accept(Object listener) {
        ((RewardedCsmAdPresenter.Listener) listener).onTTLExpired(this.owner.this$0);
    }

    public TtlExpiredConsumer(RewardedCsmAdPresenterImpl$a owner) {
        this.owner = owner;
    }
}
