package app.consent2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorrafen.consent.ConsentActivity;

import app.sdk.analytics.event.AnalyticsEvent;
import app.sdk.analytics.event.AnalyticsEvent2;
import app.consent.ads2.AdTimerController;
import app.consent.ads2.AdTrackingLimitController;
import app.consent.ads2.BooleanNoOpConsumer;
import app.consent.ads2.ConsentToggleMapper;
import app.consent.ads2.DisposableConsumer;
import app.consent.ads2.DisposableSinkConsumer;
import app.consent.ads2.ThrowableNoOpConsumer;
import app.consent.iab.CmpConsentStore;
import app.consent.model.ConsentAdsIabDto;
import app.sdk.consent.model.ConsentSnapshot;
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

import u.b.m;

/**
 * Singleton holding consent preferences, wiring region detection, sync, analytics and the screen
 * flow.
 */
public class ConsentManager extends ConsentPreferences implements ConsentApi {
    public static volatile ConsentManager instance;
    public ConsentPresenter activeView;
    public final u.b.y.a disposables = new u.b.y.a();
    public final u.b.g0.a<String> pageSubject = new u.b.g0.a<>();
    public final u.b.g0.a<Boolean> visibilitySubject = new u.b.g0.a<>();
    public final u.b.g0.b doneSignal = new u.b.g0.b();
    public final NetworkManager settings;
    public final ConsentContext syncer;
    public final CmpConsentStore storage2;
    public final ConsentTracker analytics;
    public final AdTimerController consentFlow;
    public final AdTrackingLimitController regionSource;
    public final ConsentViewModel screenRouter;

    public ConsentManager(Context context) {
        super(context);
        ((Integer) ((e.i.a.a.f) consentEasyState).b()).intValue();
        ((Integer) ((e.i.a.a.f) consentAdsState).b()).intValue();
        NetworkManager networkManager = NetworkManager.holder.getInstance(context);
        this.settings = networkManager;
        this.syncer = new ConsentContext(context, networkManager, consentSent, gdprDetection);
        this.storage2 = new CmpConsentStore(context);
        ConsentTracker consentTracker = new ConsentTracker(consentEasyState, consentAdsState, limitAdTracking, gdprState, gdprDetection, doNotSellOption);
        this.analytics = consentTracker;
        this.consentFlow = new AdTimerController(this.syncer, this.settings, consentTracker, gdprState, gdprPassed);
        this.regionSource = new AdTrackingLimitController(AppIdentity.getInstance(), limitAdTracking, gdprPassed);
        // Every limit-ad-tracking value is mirrored into the visibility subject, which the
        // accepted-flag and snapshot streams expose.
        this.regionSource.observeLimitAdTracking().i(this.visibilitySubject::onNext).s();
        this.screenRouter = new ConsentViewModel(gdprState, limitAdTracking, consentEasyState, consentAdsState, gdprPassed, consentScreenState, this.analytics);
        // Runs at construction so a pending, unsent consent is synced on start.
        trySendConsent();
        m checkPlayerId = this.consentFlow.regionChanges.n(Boolean::booleanValue);
        ConsentManagerStarter startConsentManager = new ConsentManagerStarter(this);
        u.b.a0.e_2 onErrorMissingOnTerminateDetector = u.b.b0.b.a.d;
        u.b.a0.a onCompleteNotifDecisionStream = u.b.b0.b.a.c;
        // Both region changes and limit-ad-tracking changes pass through the sync predicate before
        // triggering a sync.
        m andThen = m.x(checkPlayerId.m(startConsentManager, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream),
                this.regionSource.limitAdTrackingChanges.n(Boolean::booleanValue).m(new AdTrackingChangeConsumer(this), onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream))
                .n(new SyncAllowedPredicate(this));
        TimeUnit timeUnit = TimeUnit.SECONDS;
        u.b.r_2 safeTimeLimiter = u.b.f0.a.a_4;
        Objects.requireNonNull(timeUnit, "unit is null");
        Objects.requireNonNull(safeTimeLimiter, "scheduler is null");
        // Triggers within one second collapse, so bursts of changes start one sync.
        new u.b.b0.e.e.e_2<>(andThen, 1L, timeUnit, safeTimeLimiter).m(new SyncTriggerConsumer(this), onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).F();
        ((AppLifecycle) AppLifecycle.holder.get()).sessionTracker.observeSessions().n(IsDismissedState.INSTANCE)
                .m(new SessionStateConsumer(this), onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).n(new SessionFilter(this))
                .m(new ConsentStartupConsumer(this), onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).F();
        AppLifecycle.foregroundStream().n(IsDismissEvent.INSTANCE).p(new ForegroundFlatMapper(this), false, Integer.MAX_VALUE)
                .m(IgnoreResultConsumer.INSTANCE, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream)
                .m(this.visibilitySubject::onNext, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).F();
        // The page subject is recomputed whenever gdpr state, ads state, visibility, option state
        // or CCPA string changes.
        m.f(((e.i.a.a.f) gdprState).e, ((e.i.a.a.f) consentAdsState).e, this.visibilitySubject, ((e.i.a.a.f) consentOptionState).e, ((e.i.a.a.f) consentCcpaString).e, new PageStateCombiner(this))
                .m(this.pageSubject::onNext, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream)
                .m(onErrorMissingOnTerminateDetector, PageErrorConsumer.INSTANCE, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).F();
    }

    public static m<Boolean> consentNeededStream() {
        return getInstance().observeConsentNeeded();
    }

    /**
     * Throws until the static instance is assigned.
     */
    public static ConsentManager getInstance() {
        Objects.requireNonNull(instance);
        return instance;
    }

    @Override // app.sdk.consent.ConsentApi
    public m<ConsentSnapshot> observeSnapshot() {
        // Duplicate consecutive snapshots are dropped.
        return m.g(observeGdprState(), observePage(), this.visibilitySubject, observeRegionFlag(), ConsentSnapshot::new).k();
    }

    @Override // app.sdk.consent.ConsentApi
    public m<ConsentAdsIabDto> observeDetailedState() {
        m<Integer> gdprStates = observeGdprState();
        m<Integer> adsStates = observePage();
        u.b.g0.a<Boolean> visibility = this.visibilitySubject;
        m<Boolean> regionFlags = observeRegionFlag();
        u.b.g0.a<String> pages = this.pageSubject;
        m ccpaStrings = ((e.i.a.a.f) this.consentCcpaString).e;
        StateCombiner combiner = StateCombiner.INSTANCE;
        Objects.requireNonNull(gdprStates, "source1 is null");
        Objects.requireNonNull(adsStates, "source2 is null");
        Objects.requireNonNull(visibility, "source3 is null");
        Objects.requireNonNull(regionFlags, "source4 is null");
        Objects.requireNonNull(pages, "source5 is null");
        Objects.requireNonNull(ccpaStrings, "source6 is null");
        // Sources are null-checked here so a missing preference stream fails at call time, not on
        // subscribe.
        return m.i(new u.b.b0.b.a.e_2<>(combiner), u.b.f.a_4, gdprStates, adsStates, visibility, regionFlags, pages, ccpaStrings).k();
    }

    @Override // app.sdk.consent.ConsentApi
    public m<Boolean> observeAcceptedFlag() {
        return this.visibilitySubject;
    }

    /**
     * With z true the screen is shown at once; otherwise it is shown only when gdpr has not passed
     * and no region result is fixed or detected.
     */
    public m<Boolean> requestConsent(s.m.a.c supportFragmentActivity, ConsentPresenter consentPresenter, boolean z) {
        this.activeView = consentPresenter;
        if (consentPresenter != null) {
            // Any presenter given completes the done signal, even before the screen is shown.
            this.doneSignal.onComplete();
        }
        if (z) {
            showConsent(supportFragmentActivity);
            return consentNeededStream().l(this.screenRouter::close);
        } else if ((Boolean) ((e.i.a.a.f) this.gdprPassed).b()) {
            return consentNeededStream();
        } else {
            int i2 = 0;
            // Fixed values from a previous ads choice are restored instead of detecting region
            // again.
            if (((e.i.a.a.f) this.gdprStateFixed).c() && ((e.i.a.a.f) this.limitAdTrackingFixed).c()) {
                i2 = 1;
            }
            if (i2 != 0) {
                int intValue = ((Integer) ((e.i.a.a.f) this.gdprStateFixed).b()).intValue();
                Object booleanValue = ((e.i.a.a.f) this.limitAdTrackingFixed).b();
                ((e.i.a.a.f) this.gdprState).d(((e.i.a.a.f) this.gdprStateFixed).b());
                ((e.i.a.a.f) this.limitAdTracking).d(((e.i.a.a.f) this.limitAdTrackingFixed).b());
                showConsent(supportFragmentActivity);
                return consentNeededStream().l(this.screenRouter::close);
            }
            u.b.s_2<s.i.i.c<Boolean, Integer>> i3 = detectRegion().i(new RegionResultConsumer(this, supportFragmentActivity));
            RegionToConsentMapper mapper = RegionToConsentMapper.INSTANCE;
            return new u.b.b0.e.d.c<>(i3, mapper).l(this.screenRouter::close);
        }
    }

    public final u.b.s_2<s.i.i.c<Boolean, Integer>> detectRegion() {
        AdTrackingLimitController limitController = this.regionSource;
        u.b.s_2 limitSingle = limitController.observeLimitAdTracking().i(BooleanNoOpConsumer.INSTANCE)
                .i(given -> limitController.updateLimitAdTracking(given)).h(DisposableConsumer.INSTANCE);
        AdTimerController timerController = this.consentFlow;
        // A new result subject per call, so each detection waits for its own region value.
        timerController.regionResult = new u.b.g0.f<>();
        u.b.s_2.l(timerController.regionClient.fetchRegion()).k(new ConsentToggleMapper(timerController)).i(Integer::intValue)
                .g(ThrowableNoOpConsumer.INSTANCE).q(timerController.observeDetectRegion())
                .i(given -> timerController.onRegionDetected((Integer) given)).h(DisposableSinkConsumer.INSTANCE).s();
        // Emits only after both the limit-ad-tracking value and the region result arrive.
        return u.b.s_2.x(limitSingle, timerController.regionResult, s.i.i.c::new);
    }

    public m<Integer> observePage() {
        return ((e.i.a.a.f) this.consentAdsState).e;
    }

    public m<Boolean> observeConsentNeeded() {
        m k = m.g(((e.i.a.a.f) this.consentEasyState).e, ((e.i.a.a.f) this.consentAdsState).e, ((e.i.a.a.f) this.limitAdTracking).e,
                ((e.i.a.a.f) this.gdprState).e, new ConsentNeededCombiner(this)).k();
        BooleanDiscardConsumer INSTANCE2 = BooleanDiscardConsumer.INSTANCE;
        u.b.a0.e_2<Object> onErrorMissingOnTerminateDetector = u.b.b0.b.a.d;
        u.b.a0.a onCompleteNotifDecisionStream = u.b.b0.b.a.c;
        return k.m(INSTANCE2, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream);
    }

    public m<Boolean> observeRegionFlag() {
        return ((e.i.a.a.f) this.doNotSellOption).e;
    }

    public m<Integer> observeGdprState() {
        return ((e.i.a.a.f) this.gdprState).e;
    }

    /**
     * Easy state must be 1; when tracking is allowed in gdpr state 1, or the ads page was shown,
     * ads state must also be non-zero.
     */
    public final boolean isConsentNeeded() {
        int intValue = (Integer) ((e.i.a.a.f) this.consentEasyState).b();
        boolean z2 = intValue == 1;
        int intValue2 = ((Integer) ((e.i.a.a.f) this.consentAdsState).b()).intValue();
        if (!(Boolean) ((e.i.a.a.f) this.limitAdTracking).b() && ((Integer) ((e.i.a.a.f) this.gdprState).b()).intValue() == 1
                || this.screenRouter.isShown) {
            return z2 && intValue2 != 0;
        }
        return z2;
    }

    public final void trySendConsent() {
        // Nothing is sent until consent is complete, and never twice while the sent flag is true.
        if (isConsentNeeded()) {
            if ((Boolean) ((e.i.a.a.f) this.consentSent).b()) {
                return;
            }
            // Clears earlier waits and syncs so only one send is pending at a time.
            this.disposables.d();
            // Offline, the send waits for the first connected value instead of failing.
            if (!this.settings.isConnected()) {
                u.b.y.a aVar = this.disposables;
                m connected = this.settings.observeConnected().n(Boolean::booleanValue);
                BooleanSinkConsumer INSTANCE2 = BooleanSinkConsumer.INSTANCE;
                u.b.a0.e_2<Object> onErrorMissingOnTerminateDetector = u.b.b0.b.a.d;
                u.b.a0.a onCompleteNotifDecisionStream = u.b.b0.b.a.c;
                aVar.b(connected.m(INSTANCE2, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream)
                        .m(new ConnectedConsumer(this), onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream)
                        .m(onErrorMissingOnTerminateDetector, ConnectionErrorConsumer.INSTANCE, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).F());
                return;
            }
            startConsentFlow();
        }
    }

    public final void startConsentFlow() {
        u.b.y.a disposables = this.disposables;
        ConsentContext syncer = this.syncer;
        AppIdentity identity = AppIdentity.getInstance();
        // The request is built only after both ids load.
        u.b.s_2 idsSingle = u.b.s_2.x(identity.loadPrimaryId(), identity.loadSecondaryId(), StringPairCombiner.INSTANCE);
        u.b.b0.e.a.g idsLoaded = new u.b.b0.e.a.g<>(idsSingle);
        ConsentPayload payload = new ConsentPayload();
        u.b.s_2 request = new u.b.b0.e.f.o<>(payload).i(new ConsentRequestFiller(syncer, this));
        u.b.s_2 preparedRequest = new u.b.b0.e.f.e_2<>(request, idsLoaded).k(new ConsentRequestMapper(syncer));
        u.b.r_2 ioScheduler = u.b.f0.a.b;
        // Network work and retries run on the io scheduler; the success handler runs on the main
        // thread.
        u.b.s_2 response = preparedRequest.o(ioScheduler).i(NoOpResponseConsumer.INSTANCE).i(new ResponseStoreConsumer(syncer))
                .g(DiscardErrorConsumer.INSTANCE).r(new RetryIntervalPolicy(syncer, ConsentContext.retryConfig)).v(ioScheduler)
                .o(u.b.x.a.a.a()).i(new ResponseSuccessConsumer(syncer, this));
        u.b.a sendCompletable = new u.b.b0.e.a.g<>(response);
        ConsentTracker tracker = this.analytics;
        u.b.a tracked = sendCompletable.h(new ConsentSentAction(tracker)).i(SendErrorFilter.INSTANCE);
        SendDisposeAction onDispose = SendDisposeAction.INSTANCE;
        u.b.a0.e_2<Object> onErrorMissingOnTerminateDetector = u.b.b0.b.a.d;
        u.b.a0.a onCompleteNotifDecisionStream = u.b.b0.b.a.c;
        // Added to the shared container, so trySendConsent's clear cancels an in-flight send.
        disposables.b(tracked.j(onErrorMissingOnTerminateDetector, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream,
                onCompleteNotifDecisionStream, onCompleteNotifDecisionStream, onDispose)
                .j(SendSubscribeConsumer.INSTANCE, onErrorMissingOnTerminateDetector, onCompleteNotifDecisionStream,
                        onCompleteNotifDecisionStream, onCompleteNotifDecisionStream, onCompleteNotifDecisionStream).m());
    }

    /**
     * Unknown keys store nothing but still run the completion checks below.
     */
    public void recordChoice(String str, int i) {
        boolean equals = str.equals("consent_ads");
        if (!equals) {
            if (str.equals("consent_easy")) {
                ((e.i.a.a.f) this.consentEasyDate).d(System.currentTimeMillis());
                ((e.i.a.a.f) this.consentEasyState).d(Integer.valueOf(i));
                ((e.i.a.a.f) this.consentSent).d(Boolean.FALSE);
            }
        } else {
            ((e.i.a.a.f) this.consentAdsDate).d(System.currentTimeMillis());
            ((e.i.a.a.f) this.consentAdsState).d(Integer.valueOf(i));
            // Current gdpr and tracking values are fixed with the ads choice so a later request
            // reuses them without region detection.
            int intValue = (Integer) ((e.i.a.a.f) this.gdprState).b();
            boolean booleanValue = (Boolean) ((e.i.a.a.f) this.limitAdTracking).b();
            ((e.i.a.a.f) this.limitAdTrackingFixed).d(Boolean.valueOf(booleanValue));
            ((e.i.a.a.f) this.gdprStateFixed).d(Integer.valueOf(intValue));
            ((e.i.a.a.f) this.consentSent).d(Boolean.FALSE);
        }
        // Further steps run only once the whole consent is complete.
        if (!isConsentNeeded()) {
            return;
        }
        if (!(Boolean) ((e.i.a.a.f) this.gdprPassed).b()) {
            ConsentTracker consentTracker = this.analytics;
            // Pages is 1 for an easy choice and 2 for an ads choice.
            AnalyticsEvent event = ((AnalyticsEvent.Builder) ((AnalyticsEvent.Builder) ((AnalyticsEvent.Builder) consentTracker.newEvent(ConsentEvent.gdpr_screens_closed)
                    .putIntParam(ConsentParam.pages, str.equals("consent_easy") ? 1 : 2)).putParam(ConsentParam.consent_ads_state, consentTracker.getRegion()))
                    .putParam(ConsentParam.consent_ccpa_state, consentTracker.getCcpaValue())).build();
            ((AnalyticsEvent2) event).send(consentTracker.config);
        }
        // In gdpr state 2 an unset do-not-sell option defaults to false with the current time.
        if (((Integer) ((e.i.a.a.f) this.gdprState).b()).intValue() == 2 && !((e.i.a.a.f) this.doNotSellOption).c()) {
            ((e.i.a.a.f) this.doNotSellOption).d(Boolean.FALSE);
            ((e.i.a.a.f) this.ccpaDate).d(Long.valueOf(System.currentTimeMillis()));
        }
        ((e.i.a.a.f) this.gdprPassed).d(Boolean.TRUE);
        // Called last so the send sees gdpr passed and the reset sent flag.
        trySendConsent();
    }

    public final void showConsent(Activity activity) {
        // Returns early when consent is already complete.
        if (isConsentNeeded()) {
            return;
        }
        if (activity instanceof ConsentActivity) {
            ActivityConsentPresenter presenter = new ActivityConsentPresenter(activity);
            this.activeView = presenter;
            this.screenRouter.attachView((s.m.a.c) activity, presenter);
            return;
        }
        ConsentPresenter consentPresenter = this.activeView;
        // A presenter of another kind is reused on this activity; an activity-based one is not,
        // since it belonged to a former consent activity.
        if (consentPresenter != null && !(consentPresenter instanceof ActivityConsentPresenter)) {
            this.screenRouter.attachView((s.m.a.c) activity, consentPresenter);
            return;
        }
        Intent intent1 = new Intent(activity, ConsentActivity.class);
        intent1.setAction("com.lorrafen.consent.ACTION_FORCE_ACQUIRE");
        activity.startActivity(intent1);
    }
}
