/*
 * Callbacks for an ad dialog being presented or dismissed; AdDialogDismissListener calls
 * onDismissed.
 */
package app.dialog;

public interface AdDialogPresenter {
    void onPresented();

    void onDismissed();
}
