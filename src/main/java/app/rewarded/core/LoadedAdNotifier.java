/*
 * Runnable that wraps a loaded presenter in a LoadedRewardedAd and hands it to the listener's
 * onAdLoaded. Everything else the ad needs comes from the owner's dependencies: the application,
 * the logger, and the repository and string supplier held in RepositorySupplierHolder.
 */
package app.rewarded.core;

import android.app.Application;
import android.os.Handler;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.rewarded.EventListener;

public final class LoadedAdNotifier implements Runnable {

    public final AdLoadListener owner;

    public final com.smaato.sdk.rewarded.EventListener listener;

    public final com.smaato.sdk.core.ad.AdPresenter presenter;

    @Override
    public final void run() {
        AdLoadListener owner = this.owner;
        EventListener listener = this.listener;
        AdPresenter adPresenter = this.presenter;
        RewardedDependencies dependencies = owner.dependencies;
        RepositorySupplierHolder holder = dependencies.repositoryHolder;
        Application application = dependencies.application;
        // A new handler is created on every run, so each loaded ad gets its own.
        Handler handler = Threads.newUiHandler();
        Logger logger = owner.dependencies.logger;
        // The presenter must be a RewardedAdPresenter; any other AdPresenter fails here with
        // ClassCastException, and the listener is never told the ad loaded.
        RewardedAdPresenter rewardedAdPresenter = (RewardedAdPresenter) adPresenter;
        LoadedRewardedAd ad = new LoadedRewardedAd(application, handler, logger, rewardedAdPresenter, listener, holder.repository, holder.supplier);
        listener.onAdLoaded(ad);
    }

    public LoadedAdNotifier(AdLoadListener owner, com.smaato.sdk.rewarded.EventListener listener, AdPresenter presenter) {
        this.owner = owner;
        this.listener = listener;
        this.presenter = presenter;
    }
}
