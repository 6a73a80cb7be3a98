/*
 * Adapts a Kotlin one-argument function to View.OnClickListener by passing the clicked view to the
 * function.
 */
package app.webview.navbar;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CloseButtonClickListener implements View.OnClickListener {
    public final Function1 listener;

    public CloseButtonClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Function1 clickHandler = this.listener;
        // Fails on a null view before the handler runs.
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        clickHandler.invoke(view);
    }
}
