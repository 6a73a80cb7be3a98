/*
 * Turns an enabled flag into a Single of an integer. A true flag restarts the controller's
 * countdown, whose completion writes the display value back through RefreshAction. It then fetches
 * configuration on the io scheduler, extracts a value from the response and parses it as an
 * integer. A false flag returns the display value at once.
 */
package app.consent.ads2;

import e.a.i.consentnetwork.AppliesHeaderExtractor;
import e.a.i.consentnetwork.ConfigFetchMapper;
import e.a.i.consentnetwork.ConsentContext;
import e.a.i.consentnetwork.IgnoreRequestErrorConsumer;
import e.a.i.consentnetwork.NoResponseReporter;
import e.a.i.consentnetwork.ServerRegionConsumer;
import app.network.device.ApiUrls;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ConsentToggleMapper implements Function<Boolean, Single<Integer>> {
    public final AdTimerController controller;

    public ConsentToggleMapper(AdTimerController adTimerController) {
        this.controller = adTimerController;
    }

    @Override
    public final Single<Integer> apply(Boolean enabled) {
        AdTimerController controller = this.controller;
        Objects.requireNonNull(controller);
        if (enabled.booleanValue()) {
            // Dropping the previous countdown keeps one timer per controller, so repeated true
            // inputs restart the delay instead of queuing extra refreshes.
            Disposable disposable = controller.timerDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            // Refreshes the stored value once the timer completes.
            Completable timer = Completable.timer(controller.getStateCode(), TimeUnit.SECONDS).doOnComplete(EmptyRunAction.INSTANCE).doOnComplete(new RefreshAction(controller));
            // subscribe() starts the countdown now, independently of the returned Single.
            controller.timerDisposable = timer.doOnDispose(EmptyCompletionAction.INSTANCE).subscribe();
            ConsentContext settings = controller.settings;
            // The doOnError steps only observe. Errors still reach the subscriber, including
            // NumberFormatException from a non-numeric value.
            return Single.just(ApiUrls.INSTANCE.getGdprUrl(settings.appContext)).<okhttp3.Response>flatMap(new ConfigFetchMapper(settings)).subscribeOn(Schedulers.io()).map(AppliesHeaderExtractor.INSTANCE).map(Integer::parseInt).doOnSuccess(new ServerRegionConsumer(settings)).doOnError(new NoResponseReporter(settings)).doOnError(IgnoreRequestErrorConsumer.INSTANCE);
        }
        return Single.just(controller.getDisplayValue());
    }
}
