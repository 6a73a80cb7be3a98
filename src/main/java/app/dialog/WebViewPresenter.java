/*
 * Runs a script in the web view; alert dialog button clicks pass it their bound script.
 */
package app.dialog;

import org.jetbrains.annotations.NotNull;

public interface WebViewPresenter {
    void evaluateJs(@NotNull String js);
}
