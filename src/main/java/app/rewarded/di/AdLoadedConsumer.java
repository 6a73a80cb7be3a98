/*
 * Consumer that casts its argument to CsmAdPresenter.Listener and reports onAdLoaded with the
 * presenter reached through owner.this$0. An argument of any other type fails the cast.
 */
package app.rewarded.di;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl$a;

public final class AdLoadedConsumer implements Consumer {

    public final RewardedCsmAdPresenterImpl$a owner;

    @Override
    public final void accept(Object listener) {
        ((CsmAdPresenter.Listener) listener).onAdLoaded(this.owner.this$0);
    }

    public AdLoadedConsumer(RewardedCsmAdPresenterImpl$a owner) {
        this.owner = owner;
    }
}
