package app.webview.navbar;

import android.view.View;

import w.q.b.l;
import w.q.c.j;

/**
 * Adapts a function that takes the clicked view to View.OnClickListener.
 */
public final class CloseButtonClickListener implements View.OnClickListener {
    public final l listener;

    public CloseButtonClickListener(l listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        l clickHandler = this.listener;
        j.b(view, "view");
        clickHandler.invoke(view);
    }
}
