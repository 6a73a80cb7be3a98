/*
 * View contract for the script alert dialog, adding nothing to PresenterAware typed for a
 * JsAlertPresenter.
 */
package app.dialog;

import app.mvp.PresenterAware;

public interface JsAlertDialogView extends PresenterAware<JsAlertPresenter> {
}
