/*
 * Connects the consent WebView to its activity. It supplies BaseErrorWebViewClient's error hook,
 * cancels the pending load timeout when a page finishes, and treats main-frame HTTP errors like
 * load failures. Each error path hides the WebView and, unless the activity is finishing, shows
 * the no-connection dialog, whose button finishes the activity. The base class reads the public
 * activity field to route URLs.
 */
package app.consent.browser;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorrafen.consent.browser.ConsentBrowserActivity;
import com.lorrafen.sort.puzzle.R;

public class ConsentWebViewClient extends BaseErrorWebViewClient {

    public final ConsentBrowserActivity activity;
    public final WebView webView;

    public ConsentWebViewClient(ConsentBrowserActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void showErrorDialog(int errorCode) {
        webView.setVisibility(View.GONE);
        // The dialog is skipped while the activity is finishing, so no window is shown over an
        // activity that is being torn down.
        if (!activity.isFinishing()) {
            activity.showDialog(R.string.eb_consent_error_title, R.string.eb_consent_error_no_connection,
                    new FinishOnClickListener(activity));
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Removing hideProgressTask cancels the delayed task that LoadUrlConsumer posts, so a page
        // that finishes in time never triggers it.
        activity.handler.removeCallbacks(activity.hideProgressTask);
        ProgressBar progressBar = activity.progressBar;
        // The activity's progress bar may be null, so it is checked before it is hidden.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest req, WebResourceResponse errorResponse) {
        // An HTTP error response for the main frame triggers the error dialog; subresource errors are ignored.
        super.onReceivedHttpError(view, req, errorResponse);
        if (!req.isForMainFrame()) {
            return;
        }
        webView.setVisibility(View.GONE);
        if (!activity.isFinishing()) {
            activity.showDialog(R.string.eb_consent_error_title, R.string.eb_consent_error_no_connection,
                    new FinishOnClickListener(activity));
        }
    }
}
