/*
 * Builds a vertical layout with a fixed-height bar holding a close button, above a supplied web
 * view that fills the remaining space. The constructor stores the web view and client, builds the
 * bar, wires the client through setupWebView and only then adds both children. Some page events
 * load about:blank and call the controller's C(false). A load error goes through handleBack, which
 * either goes back in history or calls C(true). FACTORY exposes the constructor as a four-argument
 * function that uses the given Activity as the Context.
 */
package app.webview.navbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ad.controller.SafeWebView;
import app.ad.controller.TrackingWebViewClient;
import app.omid.util.OmidUtilsKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClosableNavWebView extends LinearLayout {
    public static final ClosableNavWebView NONE = null;
    @NotNull
    public static final Function4<Activity, HyprMXBaseViewController, SafeWebView, TrackingWebViewClient, ClosableNavWebView> FACTORY = ViewFactory.INSTANCE;
    @NotNull
    public final SafeWebView webView;
    @NotNull
    public final TrackingWebViewClient webViewClient;

    /**
     * Click handler for the close button. It logs, then calls the controller's C with true, the
     * same call handleBack makes when the web view has no history left.
     */
    public static final class NewWindowCloseListener implements OnClickListener {
        public final HyprMXBaseViewController baseViewController;

        @Override
        public final void onClick(View v) {
            HyprMXLog.d("Closing new window.");
            baseViewController.C(true);
        }

        public NewWindowCloseListener(HyprMXBaseViewController baseViewController) {
            this.baseViewController = baseViewController;
        }

    }

    /**
     * Must run after webView and webViewClient are assigned, since it reads both fields. The
     * listener is attached to the client before the client is set on the web view, so the first
     * page event already reaches it.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setupWebView(final HyprMXBaseViewController baseViewController) {
        WebView webView = this.webView;
        // With multiple windows turned off, links that ask for a new window load in this same web
        // view.
        webView.getSettings().setSupportMultipleWindows(false);
        TrackingWebViewClient webViewClient = this.webViewClient;
        // The anonymous listener captures baseViewController, so every page event goes to the
        // controller given at construction.
        webViewClient.listener = new TrackingWebViewClient.WebViewListener() {
            @Override
            public void onPageFinished2(@NotNull String url) {
                Intrinsics.checkParameterIsNotNull(url, "url");
            }

            @Override
            public boolean shouldOverrideUrl(@NotNull WebView view, @NotNull String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                // Passes the decision to handleUrlOverride, with this listener as its first
                // argument.
                return OmidUtilsKt.handleUrlOverride(this, view, url);
            }

            @Override
            public void onReceivedError2(@NotNull WebView view, int i, @NotNull String description, @NotNull String failingUrl) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(description, "description");
                Intrinsics.checkParameterIsNotNull(failingUrl, "failingUrl");
                HyprMXLog.e("Error loading url, " + failingUrl + " with error message, " + description);
                // A failed load goes back one page when there is history; otherwise it calls
                // C(true).
                ClosableNavWebView.this.handleBack(baseViewController);
            }

            @Override
            public void onPageStarted2(@NotNull WebView view, @NotNull String url, @Nullable Bitmap bitmap) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                Context context = ClosableNavWebView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // When canOpenUrl accepts the URL for this context, the page is replaced with
                // about:blank and C(false) is called.
                if (OmidUtilsKt.canOpenUrl(context, url)) {
                    view.loadUrl("about:blank");
                    baseViewController.C(false);
                }
            }

            @Override
            public void onPageReady(@NotNull WebView view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                // Handled the same way as an openable URL at page start: the view is blanked and
                // C(false) is called.
                view.loadUrl("about:blank");
                baseViewController.C(false);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    public ClosableNavWebView(@NotNull Context context, @NotNull HyprMXBaseViewController baseViewController, @NotNull SafeWebView webView, @NotNull TrackingWebViewClient webViewClient) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(baseViewController, "baseViewController");
        Intrinsics.checkParameterIsNotNull(webView, "webView");
        Intrinsics.checkParameterIsNotNull(webViewClient, "webViewClient");

        this.webView = webView;
        this.webViewClient = webViewClient;
        // Vertical orientation stacks the bar above the web view, in the order both are added at
        // the end of the constructor.
        setOrientation(VERTICAL);
        setBackgroundColor(View.MEASURED_STATE_MASK);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(View.MEASURED_STATE_MASK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The close button sits at the left edge, centred vertically, with a left margin of 10 dp
        // converted to pixels.
        params.setMargins(OmidUtilsKt.dpToPx(10, context), 0, 0, 0);
        ImageView closeButton = new CloseButton(context, false, 2);
        closeButton.setOnClickListener(new NewWindowCloseListener(baseViewController));
        relativeLayout.addView(closeButton, params);
        this.webView.setBackgroundColor(View.MEASURED_STATE_MASK);
        setupWebView(baseViewController);
        // The bar is full width and 45 dp tall, and the web view below it uses MATCH_PARENT for
        // the rest of the layout.
        RelativeLayout.LayoutParams vHeaderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OmidUtilsKt.dpToPx(45, context));
        LayoutParams vWebViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(relativeLayout, vHeaderParams);
        addView(this.webView, vWebViewParams);
    }

    @NotNull
    public final SafeWebView getWebView() {
        return this.webView;
    }

    @NotNull
    public final TrackingWebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    /**
     * Steps the web view back one page when it has history; otherwise it calls C(true). It returns
     * true whichever branch runs.
     */
    public final boolean handleBack(@NotNull HyprMXBaseViewController baseViewController) {
        Intrinsics.checkParameterIsNotNull(baseViewController, "baseViewController");
        if (this.webView.canGoBack()) {
            HyprMXLog.d("HyprMXWebViewWithClosableNavBar WebView going back. WebView going back.");
            this.webView.goBack();
        } else {
            HyprMXLog.d("HyprMXWebViewWithClosableNavBar - hiding and showing primary.");
            baseViewController.C(true);
        }
        return true;
    }

    /**
     * Singleton Function4 behind FACTORY. invoke checks all four arguments for null and passes the
     * Activity to the constructor as its Context.
     */
    public static final class ViewFactory extends Lambda<ClosableNavWebView> implements Function4<Activity, HyprMXBaseViewController, SafeWebView, TrackingWebViewClient, ClosableNavWebView> {
        public static final ViewFactory INSTANCE = new ViewFactory();

        @Override
        public final ClosableNavWebView invoke(@NotNull Activity activity, @NotNull HyprMXBaseViewController baseViewController, @NotNull SafeWebView webView, @NotNull TrackingWebViewClient client) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(baseViewController, "baseViewController");
            Intrinsics.checkParameterIsNotNull(webView, "webView");
            Intrinsics.checkParameterIsNotNull(client, "client");
            return new ClosableNavWebView(activity, baseViewController, webView, client);
        }

        public ViewFactory() {
            // Arity 4 matches the four parameters of invoke.
            super(4);
        }
    }
}
