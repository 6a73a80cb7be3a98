/*
 * Hides the activity's WebView and shows the no-connection error dialog unless the activity is
 * finishing, matching ConsentWebViewClient's error handling. Unlike that class, it reads the
 * WebView from the activity and skips hiding it when the view is null.
 */
package app.consent.browser;

import android.view.View;
import android.webkit.WebView;

import com.lorrafen.consent.browser.ConsentBrowserActivity;
import com.lorrafen.sort.puzzle.R;

public final class ShowErrorRunnable implements Runnable {
    public final ConsentBrowserActivity activity;

    @Override
    public final void run() {

        ConsentBrowserActivity activity = this.activity;
        WebView webView = activity.webView;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (!activity.isFinishing()) {
            activity.showDialog(R.string.eb_consent_error_title, R.string.eb_consent_error_no_connection,
                    new FinishOnClickListener(activity));
        }

    }

    public ShowErrorRunnable(ConsentBrowserActivity activity) {
        this.activity = activity;
    }
}
