/*
 * On dismissal, clears the view's dialog reference and tells the ad dialog presenter.
 */
package app.dialog;

import android.content.DialogInterface;

public final class AdDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AlertDialogViewImpl view;

    public AdDialogDismissListener(AlertDialogViewImpl view) {
        this.view = view;
    }

    /**
     * Needs the view's presenter set to a JsAlertPresenterImpl; otherwise it throws after the
     * dialog field is already cleared.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        view.dialog = null;
        ((JsAlertPresenterImpl) view.getPresenter()).adDialogPresenter.onDismissed();
    }
}
