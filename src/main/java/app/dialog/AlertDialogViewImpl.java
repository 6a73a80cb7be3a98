/*
 * Dialog view that holds its presenter and the AlertDialog it shows; the presenter arrives through
 * setPresenter and the dismiss listener sets dialog back to null.
 */
package app.dialog;

import android.app.AlertDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogViewImpl implements JsAlertDialogView {
    @NotNull
    public JsAlertPresenter presenter;
    @Nullable
    public AlertDialog dialog;

    @Override
    public void setPresenter(JsAlertPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reading before setPresenter throws the uninitialized-property exception, so the trailing
     * throw null is never reached.
     */
    @NotNull
    public JsAlertPresenter getPresenter() {
        JsAlertPresenter jsAlertPresenter = presenter;
        if (jsAlertPresenter != null) {
            return jsAlertPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }
}
