/*
 * Button click handler that dismisses the dialog, then runs in the web view the script the
 * presenter maps to this button's name.
 */
package app.dialog;

import android.content.DialogInterface;

public final class JsAlertButtonListener implements DialogInterface.OnClickListener {
    public final String name;
    public final AlertDialogViewImpl view;

    public JsAlertButtonListener(String name, AlertDialogViewImpl view) {
        this.name = name;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        JsAlertPresenterImpl presenter = (JsAlertPresenterImpl) view.getPresenter();
        // Runs the script bound to this button, if any
        String js = presenter.jsValues.get(name);
        // A name with no entry, or an empty script, runs nothing, though the dialog was still
        // dismissed.
        if (js != null && js.length() > 0) {
            presenter.webViewPresenter.evaluateJs(js);
        }
    }
}
