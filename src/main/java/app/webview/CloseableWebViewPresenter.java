/*
 * Controls a web view overlay: loadUrl shows it for http or https addresses, while hide and back
 * presses dismiss it, and each show or hide is reported to the parent presenter. It reaches
 * directly into CloseableWebViewView's container, web view and clearHistoryPending flag, so it
 * works only with that view class. The constructor registers the presenter with the view so the
 * close button can call hide.
 */
package app.webview;

import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.hyprmx.android.sdk.webview.CloseableWebViewContract;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Presents a web view that can be closed.
 *
 * @property view The [CloseableWebViewContract.View] for this web view presenter.
 * @property parentPresenter Notified when this presenter shows and hides the web view.
 */
public final class CloseableWebViewPresenter implements CloseableWebViewContract.Presenter {
    public final CloseableWebViewContract.View view;
    public final CloseableWebViewContract.ParentPresenter parentPresenter;

    public CloseableWebViewPresenter(@NotNull CloseableWebViewContract.View view, @NotNull CloseableWebViewContract.ParentPresenter parentPresenter) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parentPresenter, "parentPresenter");
        this.view = view;
        this.parentPresenter = parentPresenter;
        ((CloseableWebViewView) view).setPresenter(this);
    }

    public boolean handleBackPress() {
        // 0 is View.VISIBLE; when the overlay is not showing, returning false leaves the back
        // press to the caller.
        if (((CloseableWebViewView) this.view).container.getVisibility() == 0) {
            // Back first steps through the page's own history and closes the overlay only from the
            // first page; the press counts as consumed either way.
            if (((CloseableWebViewView) this.view).webView.canGoBack()) {
                ((CloseableWebViewView) this.view).webView.goBack();
                return true;
            }
            hide();
            return true;
        }
        return false;
    }

    /**
     * Loading about:blank with the flag set drops the old page and clears history once the blank
     * page finishes, so a later loadUrl starts fresh. 8 is View.GONE.
     */
    public void hide() {
        ((CloseableWebViewView) this.view).clearHistoryPending = true;
        ((CloseableWebViewView) this.view).webView.loadUrl("about:blank");
        ((CloseableWebViewView) this.view).container.setVisibility(8);
        this.parentPresenter.onWebViewHidden();
    }

    public void loadUrl(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // The prefix check is case-sensitive, so an upper-case scheme is rejected. A rejected URL
        // is only logged, and the overlay stays as it was.
        if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
            HyprMXLog.w("URL(" + url + ") does not start with http or https");
            return;
        }
        CloseableWebViewView closeableView = (CloseableWebViewView) this.view;
        // Setting the flag before loading makes the view wipe history when this page finishes, so
        // back from it hides the overlay instead of returning to an earlier page.
        closeableView.clearHistoryPending = true;
        closeableView.webView.loadUrl(url);
        ((CloseableWebViewView) this.view).container.setVisibility(0);
        this.parentPresenter.onWebViewShown();
    }
}
