/*
 * Presenter type for the script alert dialog, adding nothing to BasePresenter.
 */
package app.dialog;

import com.hyprmx.android.sdk.mvp.BasePresenter;

public interface JsAlertPresenter extends BasePresenter {
}
