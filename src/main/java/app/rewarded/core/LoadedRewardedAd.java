/*
 * Holds everything a loaded rewarded interstitial needs, as public final fields that the
 * constructor sets once: the application, a handler, a logger, the presenter, the event listener,
 * the retained-presenter repository and a string supplier. The class itself never reads or changes
 * these fields. All behaviour comes from RewardedInterstitialAd and from code that reads the
 * fields directly.
 */
package app.rewarded.core;

import android.app.Application;
import android.os.Handler;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;

/**
 * The loaded rewarded ad that LoadedAdNotifier hands to the listener, over its presenter.
 */
public final class LoadedRewardedAd extends RewardedInterstitialAd {

    public final Application application;

    public final Handler handler;

    public final Logger logger;

    public final RewardedAdPresenter presenter;

    public final EventListener listener;

    public final RetainedAdPresenterRepository repository;

    public final Supplier<String> supplier;

    /**
     * The constructor takes the values as given and does not check them for null.
     */
    public LoadedRewardedAd(Application application, Handler handler, Logger logger, RewardedAdPresenter presenter,
                            EventListener listener, RetainedAdPresenterRepository repository, Supplier<String> supplier) {
        this.application = application;
        this.handler = handler;
        this.logger = logger;
        this.presenter = presenter;
        this.listener = listener;
        this.repository = repository;
        this.supplier = supplier;
    }
}
