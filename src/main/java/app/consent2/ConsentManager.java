/*
 * Singleton that owns the stored consent preferences inherited from ConsentPreferences and ties
 * them to the consent screens, region detection and the server sync. The constructor builds its
 * helpers in dependency order and then starts long-lived subscriptions. Limit-ad-tracking and
 * foreground results feed visibilitySubject, which together with the stored GDPR, ads, IAB and
 * CCPA values produces pageSubject; each started session runs StateRefreshConsumer and, when
 * AdsFlagPredicate allows, ConsentStartupConsumer. Screens report choices through recordChoice,
 * which updates the preferences, marks the flow passed and calls trySendConsent; that either waits
 * for connectivity or runs startConsentFlow. get must run once with a Context before getInstance
 * or any static stream is used.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorrafen.consent.ConsentActivity;
import com.lorrafen.consent.browser.ConsentBrowserActivity;

import app.util.AppUtilsKt;

import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.consent.ads2.AdTimerController;
import app.consent.ads2.AdTrackingLimitController;
import app.consent.ads2.BooleanNoOpConsumer;
import app.consent.ads2.ConsentToggleMapper;
import app.consent.ads2.DisposableConsumer;
import app.consent.ads2.DisposableSinkConsumer;
import app.consent.ads2.ThrowableNoOpConsumer;
import app.consent.iab.CmpConsentStore;
import app.consent.model.ConsentAdsIabDto;
import app.consent.model.ConsentAdsDto;
import app.consent.storage.ConsentPreferences;
import e.a.i.consentnetwork.ConsentContext;
import e.a.i.consentnetwork.ConsentRequestFiller;
import e.a.i.consentnetwork.ConsentRequestMapper;
import e.a.i.consentnetwork.DiscardErrorConsumer;
import e.a.i.consentnetwork.NoOpResponseConsumer;
import e.a.i.consentnetwork.ResponseStoreConsumer;
import e.a.i.consentnetwork.ResponseSuccessConsumer;
import e.a.i.consentnetwork.RetryIntervalPolicy;
import consent.dto.ConsentPayload;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;
import e.a.i.consentpresenter.ActivityConsentPresenter;
import e.a.i.consentpresenter.ConsentPresenter;
import e.a.identity.AppIdentity;
import e.a.identity.StringPairCombiner;
import app.lifecycle.AppLifecycle;
import app.network.NetworkManager;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class ConsentManager extends ConsentPreferences implements ConsentStreams {
    /**
     * Written once under the class lock in get; volatile so other threads see the fully built
     * instance.
     */
    public static volatile ConsentManager instance;
    /**
     * Set by requestConsent and showConsent; showConsent reuses a stored presenter here only if it
     * is not an activity presenter.
     */
    public ConsentPresenter activeView;
    /**
     * Holds the pending send or connectivity wait; trySendConsent clears it before each new
     * attempt.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Has no value until every source of the constructor's combineLatest has emitted.
     */
    public final io.reactivex.subjects.BehaviorSubject<String> pageSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Receives booleans from limit-ad-tracking detection and from the foreground page mapper. With
     * no initial value, streams that combine it wait for the first of these.
     */
    public final io.reactivex.subjects.BehaviorSubject<Boolean> visibilitySubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Completes the first time requestConsent gets a presenter; a CompletableSubject ignores later
     * completions.
     */
    public final io.reactivex.subjects.CompletableSubject doneSignal = io.reactivex.subjects.CompletableSubject.create();
    public final NetworkManager settings;
    public final ConsentContext syncer;
    public final CmpConsentStore storage2;
    public final ConsentTracker analytics;
    public final AdTimerController consentFlow;
    public final AdTrackingLimitController regionSource;
    /**
     * Its isShown flag changes the result of isConsentNeeded.
     */
    public final ConsentViewModel screenRouter;

    public ConsentManager(Context context) {
        super(context);
        ((Integer) ((Preference) consentEasyState).get()).intValue();
        ((Integer) ((Preference) consentAdsState).get()).intValue();
        // NetworkManager must exist first, because syncer and consentFlow both take it.
        NetworkManager networkManager = NetworkManager.Companion.getInstance(context);
        this.settings = networkManager;
        this.syncer = new ConsentContext(context, networkManager, consentSent, gdprDetection);
        this.storage2 = new CmpConsentStore(context);
        ConsentTracker consentTracker = new ConsentTracker(consentEasyState, consentAdsState, limitAdTracking, gdprState, gdprDetection, doNotSellOption);
        this.analytics = consentTracker;
        this.consentFlow = new AdTimerController(this.syncer, this.settings, consentTracker, gdprState, gdprPassed);
        this.regionSource = new AdTrackingLimitController(AppIdentity.getInstance(), limitAdTracking, gdprPassed);
        // The first limit-ad-tracking result gives visibilitySubject its first value.
        this.regionSource.observeLimitAdTracking().doOnSuccess(this.visibilitySubject::onNext).subscribe();
        this.screenRouter = new ConsentViewModel(gdprState, limitAdTracking, consentEasyState, consentAdsState, gdprPassed, consentAdsVisible, this.analytics);
        // Runs only after screenRouter is assigned, because isConsentNeeded reads
        // screenRouter.isShown.
        trySendConsent();
        // Only true changes pass. ConsentStatePublisher and SdkInitializer run on each one before
        // the filter and the debounce.
        Observable<Boolean> checkPlayerId = this.consentFlow.changes.filter(Boolean::booleanValue);
        ConsentStatePublisher startConsentManager = new ConsentStatePublisher(this);
        Observable<Boolean> andThen = Observable.merge(checkPlayerId.doOnNext(startConsentManager),
                this.regionSource.changes.filter(Boolean::booleanValue).doOnNext(new SdkInitializer(this)))
                .filter(new ConsentFlagPredicate(this));
        TimeUnit timeUnit = TimeUnit.SECONDS;
        io.reactivex.Scheduler safeTimeLimiter = io.reactivex.schedulers.Schedulers.computation();
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(safeTimeLimiter, "scheduler is null");
        // Example: two values passing the filter 0.4 s apart reach ConsentResetHandler once, as
        // the second value, one second after it.
        andThen.debounce(1L, timeUnit, safeTimeLimiter).doOnNext(new ConsentResetHandler(this)).subscribe();
        ((AppLifecycle) AppLifecycle.getInstance()).getIdentifier().observeSessions().filter(IsDismissedState.INSTANCE)
                .doOnNext(new StateRefreshConsumer(this)).filter(new AdsFlagPredicate(this))
                .doOnNext(new ConsentStartupConsumer(this)).subscribe();
        // Only foreground values equal to 101 are mapped. The inner streams run with no
        // concurrency limit, and each result goes into visibilitySubject.
        AppLifecycle.foregroundStream().filter(IsDismissEvent.INSTANCE).flatMap(new ConsentPageObservableMapper(this), false, Integer.MAX_VALUE)
                .doOnNext(RealtimeLatLogger.INSTANCE)
                .doOnNext(this.visibilitySubject::onNext).subscribe();
        // Each change in any of the five sources rebuilds the parsed value into pageSubject, once
        // all five have emitted.
        Observable.combineLatest(gdprState.asObservable(), consentAdsState.asObservable(), this.visibilitySubject, consentIabString.asObservable(), consentCcpaString.asObservable(), new IabConsentParser(this))
                .doOnNext(this.pageSubject::onNext)
                .doOnError(ErrorSwallowerA.INSTANCE).subscribe();
    }

    /**
     * Goes through getInstance, so it throws if get has not run.
     */
    public static Observable<Boolean> consentNeededStream() {
        return getInstance().observeConsentNeeded();
    }

    /**
     * Creates the instance on the first call; later calls return it.
     */
    public static ConsentManager get(Context context) {
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    // Double-checked locking: the inner read stops two threads from both
                    // constructing. Storing the application context keeps the singleton from
                    // holding a caller's activity.
                    instance = new ConsentManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static ConsentManager getInstance() {
        // Throws NullPointerException until get has created the instance.
        Objects.requireNonNull(instance);
        return instance;
    }

    @Override // app.consent2.ConsentStreams
    public Observable<ConsentAdsDto> observeAdsConsent() {
        // Emits only after all four sources have a value, and drops consecutive DTOs that are
        // equal under ConsentAdsDto.equals.
        return Observable.combineLatest(observeGdprState(), observePage(), this.visibilitySubject, observeRegionFlag(), ConsentAdsDto::new).distinctUntilChanged();
    }

    @Override // app.consent2.ConsentStreams
    public Observable<ConsentAdsIabDto> observeAdsIabConsent() {
        Observable<Integer> gdprStates = observeGdprState();
        Observable<Integer> adsStates = observePage();
        io.reactivex.subjects.BehaviorSubject<Boolean> visibility = this.visibilitySubject;
        Observable<Boolean> regionFlags = observeRegionFlag();
        io.reactivex.subjects.BehaviorSubject<String> pages = this.pageSubject;
        Observable<String> ccpaStrings = ((Preference) this.consentCcpaString).asObservable();
        StateCombiner combiner = StateCombiner.INSTANCE;
        Objects.requireNonNull(gdprStates, "source1 is null");
        Objects.requireNonNull(adsStates, "source2 is null");
        Objects.requireNonNull(visibility, "source3 is null");
        Objects.requireNonNull(regionFlags, "source4 is null");
        Objects.requireNonNull(pages, "source5 is null");
        Objects.requireNonNull(ccpaStrings, "source6 is null");
        // Unlike observeAdsConsent, this also waits for pageSubject, which the constructor feeds,
        // and for the CCPA string.
        return Observable.combineLatest(gdprStates, adsStates, visibility, regionFlags, pages, ccpaStrings, combiner).distinctUntilChanged();
    }

    @Override // app.consent2.ConsentStreams
    public Observable<Boolean> observeFlag() {
        return this.visibilitySubject;
    }

    public Observable<Boolean> requestConsent(androidx.fragment.app.FragmentActivity supportFragmentActivity, ConsentPresenter consentPresenter, boolean z) {
        this.activeView = consentPresenter;
        // Only a non-null presenter completes doneSignal.
        if (consentPresenter != null) {
            this.doneSignal.onComplete();
        }
        // When z is true the screens are requested whatever is stored, but showConsent still
        // returns early when isConsentNeeded is true. Every path except gdprPassed disposes
        // screenRouter on unsubscribe.
        if (z) {
            showConsent(supportFragmentActivity);
            return consentNeededStream().doOnDispose(this.screenRouter::dispose);
        } else if ((Boolean) ((Preference) this.gdprPassed).get()) {
            return consentNeededStream();
        } else {
            int i2 = 0;
            // The fixed copies exist only after recordChoice has stored an ads choice; restoring
            // them skips region detection.
            if (((Preference) this.gdprStateFixed).isSet() && ((Preference) this.limitAdTrackingFixed).isSet()) {
                i2 = 1;
            }
            if (i2 != 0) {
                int intValue = ((Integer) ((Preference) this.gdprStateFixed).get()).intValue();
                Object booleanValue = ((Preference) this.limitAdTrackingFixed).get();
                ((Preference) this.gdprState).set(((Preference) this.gdprStateFixed).get());
                ((Preference) this.limitAdTracking).set(((Preference) this.limitAdTrackingFixed).get());
                showConsent(supportFragmentActivity);
                return consentNeededStream().doOnDispose(this.screenRouter::dispose);
            }
            // Without the copies, the region is detected first. ConsentLoader receives the
            // activity with the detected pair, and ConsentStateMapper turns that pair into the
            // returned stream.
            io.reactivex.Single<androidx.core.util.Pair<Boolean, Integer>> i3 = detectRegion().doOnSuccess(new ConsentLoader(this, supportFragmentActivity));
            ConsentStateMapper mapper = ConsentStateMapper.INSTANCE;
            return i3.flatMapObservable(mapper).doOnDispose(this.screenRouter::dispose);
        }
    }

    /**
     * Zips limit-ad-tracking (first) with the timer result (second) into a Pair. The limit half
     * runs only when the zip is subscribed, but the timer half starts at once.
     */
    public final io.reactivex.Single<androidx.core.util.Pair<Boolean, Integer>> detectRegion() {
        AdTrackingLimitController limitController = this.regionSource;
        io.reactivex.Single<Boolean> limitSingle = limitController.observeLimitAdTracking().doOnSuccess(BooleanNoOpConsumer.INSTANCE)
                .doOnSuccess(given -> limitController.setValue(given)).doOnSubscribe(DisposableConsumer.INSTANCE);
        AdTimerController timerController = this.consentFlow;
        // A fresh subject is made before the zip reads the field, so this call's zip waits on its
        // own subject and not on one from an earlier call.
        timerController.timerSubject = io.reactivex.subjects.SingleSubject.create();
        // If the internet check or ConsentToggleMapper fails, getDisplayValue's result replaces
        // the error before setValue runs.
        io.reactivex.Single.wrap(timerController.settings.checkInternet()).flatMap(new ConsentToggleMapper(timerController)).doOnSuccess(Integer::intValue)
                .doOnError(ThrowableNoOpConsumer.INSTANCE).onErrorResumeNext(io.reactivex.Single.fromCallable(timerController::getDisplayValue))
                .doOnSuccess(given -> timerController.setValue(given)).doOnSubscribe(DisposableSinkConsumer.INSTANCE).subscribe();
        return io.reactivex.Single.zip(limitSingle, timerController.timerSubject, androidx.core.util.Pair::new);
    }

    public Observable<Integer> observePage() {
        return ((Preference) this.consentAdsState).asObservable();
    }

    public Observable<Boolean> observeConsentNeeded() {
        Observable<Boolean> k = Observable.combineLatest(((Preference) this.consentEasyState).asObservable(), ((Preference) this.consentAdsState).asObservable(), ((Preference) this.limitAdTracking).asObservable(),
                ((Preference) this.gdprState).asObservable(), new ConsentStateCombiner(this)).distinctUntilChanged();
        BooleanDiscardConsumer INSTANCE2 = BooleanDiscardConsumer.INSTANCE;
        return k.doOnNext(INSTANCE2);
    }

    public Observable<Boolean> observeRegionFlag() {
        return ((Preference) this.doNotSellOption).asObservable();
    }

    public Observable<Integer> observeGdprState() {
        return ((Preference) this.gdprState).asObservable();
    }

    /**
     * Returns true when easy consent is 1. In the strict case it also needs a nonzero ads state;
     * the strict case is limit-ad-tracking off with GDPR state 1, or screenRouter.isShown true.
     * Example: easy 1, ads 0, tracking off and GDPR 1 give false, while the same values with GDPR
     * 2 give true.
     */
    public final boolean isConsentNeeded() {
        int intValue = (Integer) ((Preference) this.consentEasyState).get();
        boolean z2 = intValue == 1;
        int intValue2 = ((Integer) ((Preference) this.consentAdsState).get()).intValue();
        if (!(Boolean) ((Preference) this.limitAdTracking).get() && ((Integer) ((Preference) this.gdprState).get()).intValue() == 1
                || this.screenRouter.isShown) {
            return z2 && intValue2 != 0;
        }
        return z2;
    }

    public final void trySendConsent() {
        // Nothing is sent unless this is true and consentSent is false; recordChoice resets
        // consentSent, so each recorded choice can send again.
        if (isConsentNeeded()) {
            if ((Boolean) ((Preference) this.consentSent).get()) {
                return;
            }
            // Disposes any earlier send or connectivity wait before a new attempt starts.
            this.disposables.clear();
            if (!this.settings.isConnected()) {
                io.reactivex.disposables.CompositeDisposable aVar = this.disposables;
                // While offline, every true connectivity value runs ConsentStateRefresher; the
                // subscription stays until the next clear.
                Observable<Boolean> connected = this.settings.observeConnection().filter(Boolean::booleanValue);
                BooleanSinkConsumer INSTANCE2 = BooleanSinkConsumer.INSTANCE;
                aVar.add(connected.doOnNext(INSTANCE2)
                        .doOnNext(new ConsentStateRefresher(this))
                        .doOnError(ErrorSwallowerB.INSTANCE).subscribe());
                return;
            }
            startConsentFlow();
        }
    }

    /**
     * Builds one send: wait for the ad id and the Firebase id, fill a new ConsentPayload, map it
     * to a request, store the response, retry on error, finish on the main thread and log
     * gdpr_consent_sent.
     */
    public final void startConsentFlow() {
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        ConsentContext syncer = this.syncer;
        AppIdentity identity = AppIdentity.getInstance();
        io.reactivex.Single idsSingle = io.reactivex.Single.zip(identity.getAdInfoId(), identity.getFirebaseId(), StringPairCombiner.INSTANCE);
        io.reactivex.Completable idsLoaded = io.reactivex.Completable.fromSingle(idsSingle);
        ConsentPayload payload = new ConsentPayload();
        io.reactivex.Single<ConsentPayload> request = io.reactivex.Single.just(payload).doOnSuccess(new ConsentRequestFiller(syncer, this));
        // The request waits until both ids are fetched; if fetching fails, it never starts and the
        // error flows to the end of the chain.
        io.reactivex.Single preparedRequest = request.delaySubscription(idsLoaded).flatMap(new ConsentRequestMapper(syncer));
        io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
        // A retry resubscribes everything above it, so the ids are fetched again and the same
        // payload object is refilled; RetryIntervalPolicy chooses each delay from
        // RETRY_DELAYS_SECONDS.
        io.reactivex.Single response = preparedRequest.observeOn(ioScheduler).doOnSuccess(NoOpResponseConsumer.INSTANCE).doOnSuccess(new ResponseStoreConsumer(syncer, this))
                .doOnError(DiscardErrorConsumer.INSTANCE).retryWhen(new RetryIntervalPolicy(syncer, ConsentContext.RETRY_DELAYS_SECONDS)).subscribeOn(ioScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(new ResponseSuccessConsumer(syncer));
        io.reactivex.Completable sendCompletable = io.reactivex.Completable.fromSingle(response);
        ConsentTracker tracker = this.analytics;
        io.reactivex.Completable tracked = sendCompletable.doOnComplete(new ConsentSentAction(tracker)).doOnError(ErrorSwallowerC.INSTANCE);
        EmptyAction onDispose = EmptyAction.INSTANCE;
        // Kept in disposables, so a later trySendConsent clear cancels it.
        disposables.add(tracked.doOnDispose(onDispose)
                .doOnSubscribe(SubscriptionNoOp.INSTANCE).subscribe());
    }

    public void recordChoice(String str, int i) {
        // Only consent_ads and consent_easy store anything; any other key stores nothing but still
        // runs the checks below.
        boolean equals = str.equals("consent_ads");
        if (!equals) {
            if (str.equals("consent_easy")) {
                ((Preference) this.consentEasyDate).set(System.currentTimeMillis());
                ((Preference) this.consentEasyState).set(Integer.valueOf(i));
                ((Preference) this.consentSent).set(Boolean.FALSE);
            }
        } else {
            ((Preference) this.consentAdsDate).set(System.currentTimeMillis());
            ((Preference) this.consentAdsState).set(Integer.valueOf(i));
            // The current GDPR state and tracking flag become fixed copies, which requestConsent
            // later restores instead of detecting the region again.
            int intValue = (Integer) ((Preference) this.gdprState).get();
            boolean booleanValue = (Boolean) ((Preference) this.limitAdTracking).get();
            ((Preference) this.limitAdTrackingFixed).set(Boolean.valueOf(booleanValue));
            ((Preference) this.gdprStateFixed).set(Integer.valueOf(intValue));
            ((Preference) this.consentSent).set(Boolean.FALSE);
        }
        // If the stored values do not make isConsentNeeded true, the flow is not marked passed and
        // no send starts.
        if (!isConsentNeeded()) {
            return;
        }
        // The screens-closed event is sent only while gdprPassed is still false; pages is 1 for
        // consent_easy and 2 otherwise.
        if (!(Boolean) ((Preference) this.gdprPassed).get()) {
            ConsentTracker consentTracker = this.analytics;
            AnalyticsEvent event = ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) consentTracker.newEvent(ConsentEvent.gdpr_screens_closed)
                    .putEnumInt(ConsentParam.pages, str.equals("consent_easy") ? 1 : 2)).putEnumValue(ConsentParam.consent_ads_state, consentTracker.getRegion()))
                    .putEnumValue(ConsentParam.consent_ccpa_state, consentTracker.getCcpaValue())).build();
            ((AnalyticsEvent2) event).dispatchTo(consentTracker.config);
        }
        // With GDPR state 2, an unset do-not-sell option defaults to false and its date is
        // stamped; an existing value is kept.
        if (((Integer) ((Preference) this.gdprState).get()).intValue() == 2 && !((Preference) this.doNotSellOption).isSet()) {
            ((Preference) this.doNotSellOption).set(Boolean.FALSE);
            ((Preference) this.ccpaDate).set(Long.valueOf(System.currentTimeMillis()));
        }
        ((Preference) this.gdprPassed).set(Boolean.TRUE);
        trySendConsent();
    }

    /**
     * Keeps the privacy policy and terms revisions that the server names; the settings page adopts
     * them.
     */
    public void updatePrivacyPolicyVersion(String ppRev, String termsRev) {
        ((Preference) this.sPpRev).set(ppRev);
        ((Preference) this.sTermsRev).set(termsRev);
    }

    /**
     * Opens the privacy and settings page over the current activity; its support action runs
     * onSupport.
     */
    public void showPrivacyPolicy(Runnable onSupport) {
        Activity activity = AppUtilsKt.getCurrentActivity();
        if (activity != null) {
            // A debug build opens the test panel; with no current activity nothing opens.
            ConsentBrowserActivity.start(activity, onSupport,
                    AppUtilsKt.debug(activity) ? "https://test.publisher.example/setup-panel" : "https://publisher.example/setup-panel");
        }
    }

    public void showTerms() {
        Activity activity = AppUtilsKt.getCurrentActivity();
        // With no current activity nothing opens.
        if (activity != null) {
            ConsentBrowserActivity.start(activity, null, "https://publisher.example/terms");
        }
    }

    /**
     * Returns early when isConsentNeeded is true. A ConsentActivity gets its own activity
     * presenter, and a stored presenter that is not an activity presenter is reused; both attach
     * paths cast the activity to FragmentActivity. Any other case launches ConsentActivity with
     * the force-acquire action.
     */
    public final void showConsent(Activity activity) {
        if (isConsentNeeded()) {
            return;
        }
        if (activity instanceof ConsentActivity) {
            ActivityConsentPresenter presenter = new ActivityConsentPresenter(activity);
            this.activeView = presenter;
            this.screenRouter.attachView((androidx.fragment.app.FragmentActivity) activity, presenter);
            return;
        }
        ConsentPresenter consentPresenter = this.activeView;
        if (consentPresenter != null && !(consentPresenter instanceof ActivityConsentPresenter)) {
            this.screenRouter.attachView((androidx.fragment.app.FragmentActivity) activity, consentPresenter);
            return;
        }
        Intent intent1 = new Intent(activity, ConsentActivity.class);
        intent1.setAction("com.lorrafen.consent.ACTION_FORCE_ACQUIRE");
        activity.startActivity(intent1);
    }
}
