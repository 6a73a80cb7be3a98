/*
 * Shows a consent web page and treats some navigations as commands. start stores a static close
 * callback and passes the URL as an intent extra. onCreate configures the WebView, then waits for
 * five single values: Firebase id, ad info, an ads-enabled flag, GDPR state and region flag. It
 * builds request headers from them and loads the URL on the main thread. handleUrl syncs stored
 * revision preferences for known pages and runs "action:" URL commands. Those commands record
 * consent choices, dispatch analytics events, chain new instances or wipe stored preferences.
 * onDestroy releases the dialog, the subscription, handler work and the WebView.
 */
package com.lorrafen.consent.browser;

import com.f2prateek.rx.preferences2.Preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;


import com.lorrafen.sort.puzzle.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.consent.browser.ClearCacheRestartListener;
import app.consent.browser.HeadersBuilder;
import app.consent.browser.IgnoreResultConsumer;
import app.consent.browser.IsEnabledPredicate;
import app.consent.browser.LoadUrlConsumer;
import app.consent.browser.ConsentWebViewClient;
import app.consent.browser.ShowErrorRunnable;
import app.consent2.ConsentManager;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;
import app.util.AppUtilsKt;
import e.a.identity.AppIdentity;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Single;

public class ConsentBrowserActivity extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Assigned in onCreate from ConsentManager.getInstance(); handleUrl reads its preferences and
     * needs it already set.
     */
    public ConsentManager viewModel;
    /**
     * Holds the header-building subscription so onDestroy can dispose it before the load consumers
     * run on a dead activity.
     */
    public io.reactivex.disposables.Disposable disposable;

    /**
     * Bound to the main looper; onDestroy removes any pending hideProgressTask from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideProgressTask = new ShowErrorRunnable(this);
    /**
     * Last dialog created; showDialog checks it so a second dialog is not stacked over one still
     * showing.
     */
    public Dialog dialog;
    /**
     * Set by the delete-confirm event on screen 2 and cleared by the oops event; while true,
     * onBackPressed ignores Back entirely.
     */
    public boolean backNavigationBlocked;

    /**
     * Static so it carries across instances, including ones opened by the "goto" command; the
     * "support" command runs it once and clears it.
     */
    public static Runnable onCloseCallback;

    /**
     * Replaces any callback stored earlier, even one not yet run.
     */
    public static void start(Activity activity, Runnable onCloseCallback, String initialUrl) {
        final Bundle bundle = new Bundle();
        ConsentBrowserActivity.onCloseCallback = onCloseCallback;
        bundle.putString("url", initialUrl);
        final Intent intent = new Intent(activity, ConsentBrowserActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Works in two phases: exact page URLs update stored revisions but still return false, then
     * any "action" scheme URL with a host runs as a command and returns true; every other URL
     * returns false.
     */
    public boolean handleUrl(String url) {
        switch (url) {
            case "https://publisher.example/setup-panel":
            case "https://test.publisher.example/setup-panel":
            case "https://publisher.example/privacy": {
                final ConsentManager viewModel = this.viewModel;
                // When a server privacy revision is set and differs from the local one, it is
                // copied locally, consent is marked unsent and resent; for example sPpRev "4" and
                // lPpRev "3" leave lPpRev "4" and consentSent false. Equal or unset revisions
                // change nothing.
                if (((Preference) viewModel.sPpRev).isSet()
                        && !TextUtils.equals((CharSequence) ((Preference) viewModel.sPpRev).get(),
                        (CharSequence) ((Preference) viewModel.lPpRev).get())) {
                    ((Preference) viewModel.lPpRev).set(((Preference) viewModel.sPpRev).get());
                    ((Preference) viewModel.consentSent).set(Boolean.FALSE);
                    viewModel.trySendConsent();
                }
                break;
            }

            case "https://publisher.example/terms": {
                final ConsentManager viewModel = this.viewModel;
                // Same rule as above, applied to the terms revisions.
                if (((Preference) viewModel.sTermsRev).isSet()
                        && !TextUtils.equals((CharSequence) ((Preference) viewModel.sTermsRev).get(),
                        (CharSequence) ((Preference) viewModel.lTermsRev).get())) {
                    ((Preference) viewModel.lTermsRev).set(((Preference) viewModel.sTermsRev).get());
                    ((Preference) viewModel.consentSent).set(Boolean.FALSE);
                    viewModel.trySendConsent();
                }
                break;
            }
        }

        Uri parsedUri = Uri.parse(url);
        // The empty-host check also keeps a null host out of the switch, where a null String would
        // throw NullPointerException.
        if ("action".equals(parsedUri.getScheme()) && !TextUtils.isEmpty(parsedUri.getHost())) {
            switch (parsedUri.getHost()) {
                case "update-ads-settings":
                    String status = parsedUri.getQueryParameter("status");
                    // "off" records -1, "on" records +1; any other or missing status records
                    // nothing.
                    if ("off".equals(status)) {
                        viewModel.recordChoice("consent_ads", -1);
                    } else if ("on".equals(status)) {
                        viewModel.recordChoice("consent_ads", +1);
                    }
                    break;

                case "update-ccpa-settings": {
                    String ccpaStatus = parsedUri.getQueryParameter("status");
                    final ConsentManager viewModel = this.viewModel;
                    final boolean enabled = "on".equals(ccpaStatus);
                    // Writes only when no value is stored or it differs, so repeating the same
                    // status neither resets ccpaDate nor restarts the consent flow; for example,
                    // stored true with status "on" does nothing.
                    if (!((Preference) viewModel.doNotSellOption).isSet()
                            || ((Boolean) ((Preference) viewModel.doNotSellOption).get()).booleanValue() != enabled) {
                        ((Preference) viewModel.doNotSellOption).set(enabled);
                        ((Preference) viewModel.ccpaDate).set(System.currentTimeMillis());
                            viewModel.startConsentFlow();
                    }
                    break;
                }

                case "support":
                    // The callback is cleared after it runs so no later instance can run it again.
                    finish();
                    if (onCloseCallback != null) {
                        onCloseCallback.run();
                        onCloseCallback = null;
                    }
                    break;

                case "goto":
                    final String url2 = parsedUri.getQueryParameter("url");
                    // A missing or empty url parameter opens nothing; otherwise a new instance
                    // starts on top with the same stored callback.
                    if (!TextUtils.isEmpty(url2)) {
                        ConsentBrowserActivity.start(this, onCloseCallback, url2);
                    }
                    break;

                case "event":
                    String eventName = parsedUri.getQueryParameter("name");
                    if (eventName != null) {
                        final String screen = parsedUri.getQueryParameter("screen");
                        if (ConsentEvent.gdpr_settings_delete_yes.name().equals(eventName)) {
                            // An unparsable or missing screen stays 0, so only a screen value of
                            // exactly 2 blocks Back.
                            int screenNumber = 0;
                            try {
                                screenNumber = Integer.parseInt(screen);
                            } catch (NumberFormatException ignored) {
                            }
                            if (screenNumber == 2) {
                                backNavigationBlocked = true;
                            }
                        } else if (ConsentEvent.gdpr_settings_oops.name().equals(eventName)) {
                            backNavigationBlocked = false;
                        }

                        AnalyticsEvent.AnalyticsEventBuilder newEventBuilder =
                                new AnalyticsEvent.AnalyticsEventBuilder(eventName, new android.os.Bundle());
                        // Every query parameter except "name" is copied as a string, so the query
                        // name=x&screen=2 yields event "x" with screen=2.
                        for (String param : parsedUri.getQueryParameterNames()) {
                            if ("name".equals(param)) continue;
                            newEventBuilder.putString(param, parsedUri.getQueryParameter(param));
                        }

                        final ConsentTracker trackers = ConsentManager.getInstance().analytics;
                        // Adds the ads-state flag, applies, region and CCPA values from
                        // ConsentTracker, then dispatches through trackers.config after the
                        // AnalyticsEvent2 cast.
                        final AnalyticsEvent newEvent = newEventBuilder.putEnumInt(ConsentParam.lat, trackers.getAdsStateFlag()).
                                putEnumValue(ConsentParam.applies, ((Preference) trackers.applies).get()).
                                putEnumValue(ConsentParam.consent_ads_state, trackers.getRegion()).
                                putEnumValue(ConsentParam.consent_ccpa_state, trackers.getCcpaValue()).build();
                        ((AnalyticsEvent2) newEvent).dispatchTo(trackers.config);
                    }
                    break;

                case "delete-user-data":
                    // Clears every stored consent preference with a synchronous commit before the
                    // dialog appears; ClearCacheRestartListener handles its OK button.
                    final SharedPreferences.Editor editor = viewModel.storage.getPrefs().edit();
                    editor.clear();
                    editor.commit();
                    showDialog(0, R.string.eb_consent_delete_data_title, new ClearCacheRestartListener(this));
                    break;
            }

            // Unknown hosts also reach this point, so they are consumed without doing anything.
            return true;
        }
        return false;
    }

    /**
     * Does nothing while a dialog is already showing; 0 skips the title or message. The listener
     * is bound to the OK button, and since the dialog is not cancelable, OK is the only way to
     * close it.
     */
    public final void showDialog(int title, int message, DialogInterface.OnClickListener onCancel) {
        if (dialog == null || !dialog.isShowing()) {
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            if (title != 0) {
                dialogBuilder.setTitle(title);
            }
            if (message != 0) {
                dialogBuilder.setMessage(message);
            }
            dialogBuilder.setPositiveButton(android.R.string.ok, onCancel);
            dialogBuilder.setCancelable(false);
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while blocked; otherwise it steps back through WebView history before
        // falling back to closing the activity.
        if (backNavigationBlocked) {
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eb_consent_settings);

        // Devices whose is_tablet resource is false are locked to portrait.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        viewModel = ConsentManager.getInstance();

        String url = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        // Without a URL extra the activity finishes before the WebView is configured or anything
        // loads.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        WebView webView = this.webView;
        final WebSettings webSettings = webView.getSettings();
        // Caching is off so each load fetches the page fresh, and JavaScript is enabled for the
        // page to run.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConsentWebViewClient(this, webView));

        webView = this.webView;
        AppIdentity appIdentity = AppIdentity.getInstance();
        Single<String> firebase = appIdentity.getFirebaseId();
        Single<AdvertisingIdClient.Info> advertisingInfo = appIdentity.getAdInfoSingle();
        Single adsEnabled = viewModel.observePage().map(IsEnabledPredicate.INSTANCE).firstOrError();
        Single<Integer> page = viewModel.observeGdprState().firstOrError();
        Single<Boolean> regionFlag = viewModel.observeRegionFlag().firstOrError();

        // zip waits for all five values before HeadersBuilder combines them; on the main thread
        // IgnoreResultConsumer then LoadUrlConsumer receive the result, in that order.
        disposable = Single.zip(firebase, advertisingInfo, adsEnabled, page, regionFlag, new HeadersBuilder(webView))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(new IgnoreResultConsumer(url))
                .doOnSuccess(new LoadUrlConsumer(this, webView, url))
                .subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog's window from outliving the activity.
        if (null != dialog) dialog.dismiss();

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        handler.removeCallbacks(hideProgressTask);
        // The WebView is detached from its parent before destroy is called.
        AppUtilsKt.removeFromParent(webView, true);
        webView.destroy();
    }

}
