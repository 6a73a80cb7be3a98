/*
 * Forwards dialog button clicks to a wrapped listener that can be dropped, so the listener and
 * whatever it references need not outlive the dialog's window.
 */
package image.cache;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewTreeObserver;

public final class DialogClickWrapper implements DialogInterface.OnClickListener {
    public DialogInterface.OnClickListener listener;

    public DialogClickWrapper(DialogInterface.OnClickListener onClickListener) {
        listener = onClickListener;
    }

    // Drops the wrapped listener once the dialog's window is detached, so it is not kept alive.
    public void attachToDialog(Dialog dialog) {
        // getWindow is dereferenced directly, so the dialog must already have a window when this
        // is called.
        dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {
            }

            @Override
            public void onWindowDetached() {
                DialogClickWrapper.this.listener = null;
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Read into a local once, so a detach that clears the field between the check and the call
        // cannot cause a null dereference.
        DialogInterface.OnClickListener onClickListener = listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
    }
}
