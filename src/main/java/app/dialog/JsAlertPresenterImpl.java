/*
 * Presenter for the script alert dialog that holds a map from button name to script, the web view
 * presenter that runs those scripts and the ad dialog presenter told of dismissals, and attaches
 * itself to the view while being built.
 */
package app.dialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class JsAlertPresenterImpl implements JsAlertPresenter {
    /**
     * Insertion-ordered and empty at first; JsAlertButtonListener looks scripts up here by button
     * name.
     */
    public final Map<String, String> jsValues;
    @NotNull
    public final WebViewPresenter webViewPresenter;
    @NotNull
    public final AdDialogPresenter adDialogPresenter;
    @NotNull
    public final JsAlertDialogView view;

    public JsAlertPresenterImpl(@NotNull JsAlertDialogView jsAlertDialogView, @NotNull WebViewPresenter webViewPresenter, @NotNull AdDialogPresenter adDialogPresenter) {
        Intrinsics.checkParameterIsNotNull(jsAlertDialogView, "jsAlertDialogView");
        Intrinsics.checkParameterIsNotNull(webViewPresenter, "webViewPresenter");
        Intrinsics.checkParameterIsNotNull(adDialogPresenter, "adDialogPresenter");
        this.view = jsAlertDialogView;
        this.webViewPresenter = webViewPresenter;
        this.adDialogPresenter = adDialogPresenter;
        jsValues = new LinkedHashMap<>();
        // Done last, after every field is assigned, so the view receives a fully initialised
        // presenter.
        view.setPresenter(this);
    }
}
