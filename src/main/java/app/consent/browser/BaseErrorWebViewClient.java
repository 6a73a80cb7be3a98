/*
 * Reports page load failures through the abstract showErrorDialog hook and sends URL navigation to
 * the consent activity's handleUrl. Both shouldOverrideUrlLoading variants cast this object to
 * ConsentWebViewClient to reach its activity, so URL routing works only for that subclass. Any
 * error or exception on that path, including a failed cast, returns false, and the WebView then
 * loads the URL itself. The request-based onReceivedError reports only main-frame failures, while
 * the older variant reports every error it gets.
 */
package app.consent.browser;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

public abstract class BaseErrorWebViewClient extends WebViewClient {

    /**
     * Receives the platform error code from either onReceivedError variant; the subclass decides
     * how to present it.
     */
    public abstract void showErrorDialog(int errorCode);

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError errorResponse) {
        // Only the error code is passed on; the request is checked so that only main frame
        // failures show the dialog.
        if (req.isForMainFrame()) {
            showErrorDialog(errorResponse.getErrorCode());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            ConsentBrowserActivity activity = ((ConsentWebViewClient) this).activity;
            return activity.handleUrl(url);
        } catch (Error | Exception e) {
            e.getMessage();
            return false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback carries no request, so there is no frame to check and every error
        // reaches the dialog.
        showErrorDialog(errorCode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request's Uri is turned into the same string form the older override receives, so
        // both paths call handleUrl with identical input.
        String url = request.getUrl().toString();

        try {
            ConsentBrowserActivity activity = ((ConsentWebViewClient) this).activity;
            return activity.handleUrl(url);
        } catch (Error | Exception e) {
            e.getMessage();
            return false;
        }
    }
}
