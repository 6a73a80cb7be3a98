/*
 * Binds a layout holding a web view and a close button to a presenter. The constructor enables
 * JavaScript, DOM storage and fit-to-width viewing on the web view. It also installs a client that
 * clears history once a page finishes while clearHistoryPending is set, and wires the close button
 * to the presenter's hide. setPresenter must run before the close button is tapped.
 * CloseableWebViewPresenter calls it from its own constructor, and that presenter also sets the
 * flag and changes the container's visibility directly.
 */
package app.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrafen.sort.puzzle.R;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.hyprmx.android.sdk.webview.CloseableWebViewContract;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class CloseableWebViewView implements CloseableWebViewContract.View {

    /**
     * Assigned by setPresenter, which CloseableWebViewPresenter calls from its constructor.
     */
    @NotNull
    public CloseableWebViewContract.Presenter presenter;
    public final LinearLayout container;
    public final WebView webView;
    /**
     * Written by the presenter before each load and read when a page finishes; true means the next
     * finished page clears history.
     */
    public boolean clearHistoryPending;

    public CloseableWebViewView(@NotNull LinearLayout linearLayout) {
        Intrinsics.checkParameterIsNotNull(linearLayout, "webViewContainer");
        this.container = linearLayout;
        // The layout must contain R.id.hyprmx_webview, or construction fails at the null check
        // below.
        android.view.View foundView = linearLayout.findViewById(R.id.hyprmx_webview);
        Intrinsics.checkExpressionValueIsNotNull(foundView, "webViewContainer.findViewById(R.id.hyprmx_webview)");
        WebView webView = (WebView) foundView;
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webView.settings");
        // Overview mode together with a wide viewport makes pages fit the screen width.
        settings.setLoadWithOverviewMode(true);
        WebSettings settings2 = this.webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings2, "webView.settings");
        settings2.setUseWideViewPort(true);
        WebSettings settings3 = this.webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings3, "webView.settings");
        settings3.setJavaScriptEnabled(true);
        WebSettings settings4 = this.webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings4, "webView.settings");
        settings4.setDomStorageEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onPageFinished(@NotNull WebView webView, @NotNull String url) {
                Intrinsics.checkParameterIsNotNull(webView, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                // The flag is reset before clearing, so only the first page to finish after a load
                // clears history. Clearing after the load, not before, leaves the new page as the
                // only entry, so canGoBack is false on it.
                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    CloseableWebViewView.this.webView.clearHistory();
                }
                super.onPageFinished(webView, url);
            }
        });
        ((ImageView) linearLayout.findViewById(R.id.hyprmx_close_button)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(android.view.View view) {
                HyprMXLog.d("Closing new window.");
                // A null presenter means setPresenter was never called, and the tap throws
                // UninitializedPropertyAccessException.
                CloseableWebViewContract.Presenter currentPresenter = presenter;
                if (currentPresenter != null) {
                    ((CloseableWebViewPresenter) currentPresenter).hide();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            }
        });
    }

    @Override
    public void setPresenter(Object value) {
        // The argument is cast to Presenter first, so a wrong type fails with ClassCastException
        // and null fails the check that follows.
        CloseableWebViewContract.Presenter newPresenter = (CloseableWebViewContract.Presenter) value;
        Intrinsics.checkParameterIsNotNull(newPresenter, "<set-?>");
        this.presenter = newPresenter;
    }
}
