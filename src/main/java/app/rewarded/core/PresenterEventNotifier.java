package app.rewarded.core;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;

/**
 * Runs on the UI thread. The client-side mediation counterpart of LoadedAdNotifier: it wraps the
 * presenter in a RewardedCsmAdImpl and hands that to listener.onAdLoaded.
 */
public final class PresenterEventNotifier implements Runnable {

    public final AdLoadListener owner;

    public final EventListener listener;

    public final AdPresenter presenter;

    @Override
    public final void run() {
        // The cast takes the presenter to be client-side mediation. Any other AdPresenter throws
        // ClassCastException here, on the UI thread.
        this.listener.onAdLoaded(new RewardedCsmAdImpl(this.listener, (RewardedCsmAdPresenter) this.presenter));
    }

    public PresenterEventNotifier(AdLoadListener owner, EventListener listener, AdPresenter presenter) {
        this.owner = owner;
        this.listener = listener;
        this.presenter = presenter;
    }
}
