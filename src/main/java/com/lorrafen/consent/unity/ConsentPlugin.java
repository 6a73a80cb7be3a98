/*
 * Exposes static consent calls driven by JSON strings. ConsentInit sets pluginName and, when
 * custom_consent_ui is true, builds the shared ConsentPageTracker in eventSubject, installs it as
 * ConsentManager's activeView and completes doneSignal. acquireConsent passes eventSubject to
 * requestConsent, and onConsentPageEvent turns page events into ConsentPageRequest objects pushed
 * into eventSubject.pageEvents. onConsentPageEvent therefore needs ConsentInit with custom UI to
 * have run first. The remaining calls query or watch consent state, send analytics events and open
 * the policy or terms screens.
 */
package com.lorrafen.consent.unity;

import android.app.Activity;
import android.os.Bundle;

import com.lorrafen.consent.model.ConsentPage;

import app.util.AppUtilsKt;
import app.consent2.ConsentManager;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;
import app.consent.model.ConsentPageRequest;
import e.a.i.consentanalytics.ConsentEventLogger;
import e.a.i.consentanalytics.ContactSupportLogger;
import e.a.i.consentanalytics.ShowDialogConsumer;
import e.a.i.consentanalytics.ConsentPageTracker;
import app.event.AnalyticsEvent;
import zendesk.bridge.JsonWrapper;

import java.util.logging.Level;

import org.json.JSONException;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * User consent utilities
 */
public final class ConsentPlugin {

    private ConsentPlugin() {
    }

    /**
     * Replaced by "unityObject" in ConsentInit and passed to the tracker, so init must set it
     * before the tracker is created.
     */
    public static String pluginName = "UnityConsentPlugin";

    /**
     * Set only by ConsentInit when custom_consent_ui is true; it stays null otherwise and is
     * passed to requestConsent as it is.
     */
    public static ConsentPageTracker eventSubject = null;

    public static String GetModuleVersion() {
        return "3.10.1";
    }

    public static void ConsentInit(String initParams) {

        JsonWrapper params = JsonWrapper.fromStringOrThrow(initParams, "couldn't parse init params");
        if (params.hasValue("unityObject")) {
            pluginName = params.getString("unityObject");
        }
        if (params.hasValue("logs")) {
            if (params.getBoolean("logs")) {
                Level level = Level.ALL;
            } else {
                Level level = Level.OFF;
            }
        }
        // custom consent UI
        if (params.hasValue("custom_consent_ui")) {
            final boolean customConsentUi = params.getBoolean("custom_consent_ui");
            if (customConsentUi) {
                // enables custom consent UI
                eventSubject = new ConsentPageTracker(pluginName);
                // The tracker must be in activeView before doneSignal completes, so anything
                // waiting on that signal sees the custom view.
                ConsentManager consentManager = ConsentManager.getInstance();
                consentManager.activeView = eventSubject;
                consentManager.doneSignal.onComplete();
            }
        }
    }

    public static void acquireConsent() {
        // Returns quietly when there is no current activity; otherwise every emitted value passes
        // through ConsentEventLogger.
        FragmentActivity currentActivity = (FragmentActivity) AppUtilsKt.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // custom consent UI
        ConsentManager.getInstance().requestConsent(currentActivity, eventSubject, false)
                .doOnNext(ConsentEventLogger.INSTANCE)
                .subscribe();
    }

    /**
     * Blocks the calling thread until consentNeededStream emits, then returns that first value
     * after logging it.
     */
    public static boolean hasConsent() {
        return ConsentManager.consentNeededStream()
                .doOnNext(ConsentEventLogger.INSTANCE)
                .blockingFirst();
    }

    /**
     * A missing consent_page_id becomes "", which matches no page-specific branch below.
     */
    public static void onConsentPageEvent(String eventData) {
        JsonWrapper eventJson = JsonWrapper.fromStringOrThrow(eventData, "couldn't parse onConsentPageEvent params");
        // "consent_page_id"
        String consentPageId = eventJson.hasValue("consent_page_id") ?
                eventJson.getString("consent_page_id") :
                "";
        // "consent_action"
        int consentActionType;
        // Missing consent_action gives 0, a value that is not an int gives -1, and otherwise the
        // number is used, for example 300.
        if (eventJson.hasValue("consent_action")) {
            try {
                consentActionType = eventJson.json.getInt("consent_action");
            } catch (JSONException e) {
                eventJson.toString();
                consentActionType = -1;
            }
        } else {
            consentActionType = 0;
        }
        // Collects the optional extras for the request: "link" for action 300 and "opt_out" for
        // the ads preferences page.
        Bundle args = new Bundle();
        // "consent_click_url", sent with the link click action
        if (consentActionType == 300) {
            // With action 300 and a URL, the URL goes into args, and a dialog for it is shown only
            // if there is a current activity and isAllowedToShowFragment yields true.
            if (eventJson.hasValue("consent_click_url")) {
                String url = eventJson.getString("consent_click_url");
                args.putString("link", url);

                final FragmentActivity activity = (FragmentActivity) AppUtilsKt.getCurrentActivity();
                if (activity != null) {
                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    AppUtilsKt.isAllowedToShowFragment(activity)
                            .filter(Boolean::booleanValue)
                            .doOnSuccess(new ShowDialogConsumer(fragmentManager, url))
                            .subscribe();
                }
            }
        }
        // ADS_PREFERENCES
        // "consent_opt_out"
        if (consentPageId.equals("CONSENT_PAGE_ADS_PREFERENCES")) {
            // Stored as the string "1" or "0", so opt-out true becomes "1".
            if (eventJson.hasValue("consent_opt_out")) {
                boolean optOut = eventJson.getBoolean("consent_opt_out");
                args.putString("opt_out", String.valueOf(optOut ? 1 : 0));
            }
        }
        // construct page object that requires nothing but id
        ConsentPage page = ConsentPage.builder(consentPageId).build();

        // eventSubject must be non-null here, which needs a prior ConsentInit with
        // custom_consent_ui true.
        eventSubject.pageEvents.onNext(new ConsentPageRequest(page, consentActionType, args));
    }

    public static void sendEventWithConsentParams(String event) {

        ConsentTracker tracker = ConsentManager.getInstance().analytics;
        // Adds the current ads region and CCPA value as enum parameters to the named event, then
        // sends it with the tracker's config.
        AnalyticsEvent evt = tracker.newEvent(event)
                .putEnumValue(ConsentParam.consent_ads_state, tracker.getRegion())
                .putEnumValue(ConsentParam.consent_ccpa_state, tracker.getCcpaValue())
                .build();
        evt.dispatchTo(tracker.config);
    }

    public static void showPrivacyPolicy() {

        // The activity is only checked for presence and is not passed on.
        Activity currentActivity = (FragmentActivity) AppUtilsKt.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        ConsentManager.getInstance()
                .showPrivacyPolicy(ContactSupportLogger.INSTANCE);
    }

    public static void showTerms() {
        Activity currentActivity = (FragmentActivity) AppUtilsKt.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        ConsentManager.getInstance()
                .showTerms();
    }

    /**
     * Each call adds another subscription that logs every emitted value.
     */
    public static void subscribeOnConsentChanges() {
        ConsentManager.consentNeededStream()
                .doOnNext(ConsentEventLogger.INSTANCE)
                .subscribe();
    }
}
