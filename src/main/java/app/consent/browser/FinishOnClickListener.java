/*
 * Dialog button handler that finishes the consent activity whichever button is pressed. The error
 * dialogs use it, so dismissing them leaves the screen.
 */
package app.consent.browser;

import android.content.DialogInterface;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final ConsentBrowserActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        activity.finish();

    }

    public FinishOnClickListener(ConsentBrowserActivity activity) {
        this.activity = activity;
    }
}
