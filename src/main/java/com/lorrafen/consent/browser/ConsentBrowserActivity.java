package com.lorrafen.consent.browser;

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

import androidx.appcompat.app.AlertController;

import com.lorrafen.sort.puzzle.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import sdk.core.analytics.event.AnalyticsEvent;
import sdk.core.analytics.event.AnalyticsEventImpl;
import sdk.core.analytics.event.EventBuilder;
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

import s.b.c.i;

import u.b.s_2;

public class ConsentBrowserActivity extends i {

    public WebView webView;
    public ProgressBar progressBar;

    public ConsentManager viewModel;
    public u.b.y.b disposable;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideProgressTask = new ShowErrorRunnable(this);
    public Dialog dialog;
    public boolean backNavigationBlocked;

    public static Runnable onCloseCallback;

    public static void start(Activity activity, Runnable onCloseCallback, String initialUrl) {
        final Bundle bundle = new Bundle();
        ConsentBrowserActivity.onCloseCallback = onCloseCallback;
        bundle.putString("url", initialUrl);
        final Intent intent = new Intent(activity, ConsentBrowserActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public boolean handleUrl(String url) {
        switch (url) {
            case "https://publisher.example/setup-panel":
            case "https://test.publisher.example/setup-panel":
            case "https://publisher.example/privacy": {
                final ConsentManager viewModel = this.viewModel;
                if (((e.i.a.a.f) viewModel.newPpRevision).c()
                        && !TextUtils.equals((CharSequence) ((e.i.a.a.f) viewModel.newPpRevision).b(),
                        (CharSequence) ((e.i.a.a.f) viewModel.ppRevision).b())) {
                    ((e.i.a.a.f) viewModel.ppRevision).d(((e.i.a.a.f) viewModel.newPpRevision).b());
                    viewModel.changeNotifier.notifyChange();
                    ((e.i.a.a.f) viewModel.consentConfirmed).d(Boolean.FALSE);
                    viewModel.onConsentChanged();
                }
                break;
            }

            case "https://publisher.example/terms": {
                final ConsentManager viewModel = this.viewModel;
                if (((e.i.a.a.f) viewModel.newTermsRevision).c()
                        && !TextUtils.equals((CharSequence) ((e.i.a.a.f) viewModel.newTermsRevision).b(),
                        (CharSequence) ((e.i.a.a.f) viewModel.termsRevision).b())) {
                    ((e.i.a.a.f) viewModel.termsRevision).d(((e.i.a.a.f) viewModel.newTermsRevision).b());
                    viewModel.changeNotifier.notifyChange();
                    ((e.i.a.a.f) viewModel.consentConfirmed).d(Boolean.FALSE);
                    viewModel.onConsentChanged();
                }
                break;
            }
        }

        Uri parsedUri = Uri.parse(url);
        if ("action".equals(parsedUri.getScheme()) && !TextUtils.isEmpty(parsedUri.getHost())) {
            switch (parsedUri.getHost()) {
                case "update-ads-settings":
                    String status = parsedUri.getQueryParameter("status");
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
                    if (!((e.i.a.a.f) viewModel.ccpaEnabled).c()
                            || ((Boolean) ((e.i.a.a.f) viewModel.ccpaEnabled).b()).booleanValue() != enabled) {
                        ((e.i.a.a.f) viewModel.ccpaEnabled).d(enabled);
                        ((e.i.a.a.f) viewModel.ccpaUpdatedAt).d(System.currentTimeMillis());
                        viewModel.changeNotifier.notifyChange();
                        viewModel.onCcpaChanged();
                    }
                    break;
                }

                case "support":
                    finish();
                    if (onCloseCallback != null) {
                        onCloseCallback.run();
                        onCloseCallback = null;
                    }
                    break;

                case "goto":
                    final String url2 = parsedUri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(url2)) {
                        ConsentBrowserActivity.start(this, onCloseCallback, url2);
                    }
                    break;

                case "event":
                    String eventName = parsedUri.getQueryParameter("name");
                    if (eventName != null) {
                        final String screen = parsedUri.getQueryParameter("screen");
                        if (ConsentEvent.gdpr_settings_delete_yes.name().equals(eventName)) {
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

                        EventBuilder<AnalyticsEvent.AnalyticsEventBuilder> newEventBuilder =
                                new AnalyticsEvent.AnalyticsEventBuilder(eventName, null, 2);
                        for (String param : parsedUri.getQueryParameterNames()) {
                            if ("name".equals(param)) continue;
                            newEventBuilder.addParam(param, parsedUri.getQueryParameter(param));
                        }

                        final ConsentTracker trackers = ConsentManager.getInstance().analytics;
                        final AnalyticsEvent newEvent = newEventBuilder.putParam(ConsentParam.lat, trackers.getLat()).
                                setParam(ConsentParam.applies, ((e.i.a.a.f) trackers.appliesPreference).b()).
                                setParam(ConsentParam.consent_ads_state, trackers.getAdsState()).
                                setParam(ConsentParam.consent_ccpa_state, trackers.getCcpaState()).build();
                        ((AnalyticsEventImpl) newEvent).send(trackers.config);
                    }
                    break;

                case "delete-user-data":
                    final SharedPreferences.Editor editor = viewModel.preferences.storage.edit();
                    editor.clear();
                    editor.commit();
                    showDialog(0, R.string.eb_consent_delete_data_title, new ClearCacheRestartListener(this));
                    break;
            }

            return true;
        }
        return false;
    }

    public final void showDialog(int title, int message, DialogInterface.OnClickListener onCancel) {
        if (dialog == null || !dialog.isShowing()) {
            s.b.c.h.a dialogBuilder = new s.b.c.h.a(this);
            if (title != 0) {
                AlertController.b params = dialogBuilder.a;
                params.d = params.a.getText(title);
            }
            if (message != 0) {
                AlertController.b params = dialogBuilder.a;
                params.f = params.a.getText(message);
            }
            dialogBuilder.c(android.R.string.ok, onCancel);
            dialogBuilder.a.k = false;
            dialog = dialogBuilder.a();
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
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

        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView = findViewById(com.smaato.sdk.R.id.webView);
        progressBar = findViewById(com.smaato.sdk.R.id.progressBar);

        viewModel = ConsentManager.getInstance();

        String url = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        WebView webView = this.webView;
        final WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConsentWebViewClient(this, webView));

        webView = this.webView;
        AppIdentity appIdentity = AppIdentity.getInstance();
        s_2<String> firebase = appIdentity.observeInstanceId();
        s_2<AdvertisingIdClient.Info> advertisingInfo = appIdentity.observeAdvertisingInfo();
        s_2 adsEnabled = viewModel.observeAdsState().w(IsEnabledPredicate.INSTANCE).o();
        s_2<Integer> page = viewModel.observePage().o();
        s_2<Boolean> regionFlag = viewModel.observeRegionFlag().o();

        disposable = s_2.y(new u.b.b0.b.a.d<>(new HeadersBuilder(webView)),
                firebase, advertisingInfo, adsEnabled, page, regionFlag)
                .o(u.b.x.a.a.a())
                .i(new IgnoreResultConsumer(url))
                .i(new LoadUrlConsumer(this, webView, url))
                .s();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != dialog) dialog.dismiss();

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        handler.removeCallbacks(hideProgressTask);
        AppUtilsKt.removeFromParent(webView, true);
        webView.destroy();
    }

}
