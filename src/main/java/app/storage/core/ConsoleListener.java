/*
 * Callback that receives a console message string from ConsoleMessageClient.
 */
package app.storage.core;

import org.jetbrains.annotations.NotNull;

public interface ConsoleListener {
    void onConsoleMessage(@NotNull String message);
}
