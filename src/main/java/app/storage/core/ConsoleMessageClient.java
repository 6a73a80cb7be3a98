/*
 * Handles console output from the engine's WebView. Every message is logged. A message that
 * contains any of the engine's error patterns counts as an uncaught error. For such an error, the
 * client passes the message to each of the engine's console listeners, sets the engine's hasFailed
 * flag and, when a client error controller exists, reports the message cut to 800 characters.
 */
package app.storage.core;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import image.cache.ClientErrorType;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConsoleMessageClient extends WebChromeClient {
    /**
     * Engine whose error patterns, listeners, failure flag and error controller this client reads
     * and updates.
     */
    public final JsEngineImpl engine;

    public ConsoleMessageClient(JsEngineImpl jsEngineImpl) {
        super();
        this.engine = jsEngineImpl;
    }

    @Override
    public boolean onConsoleMessage(@NotNull ConsoleMessage consoleMessage) {
        Intrinsics.checkParameterIsNotNull(consoleMessage, "consoleMessage");
        JsEngineImpl jsEngineImpl = this.engine;
        String message = consoleMessage.message();
        Intrinsics.checkExpressionValueIsNotNull(message, "consoleMessage.message()");
        HyprMXLog.INSTANCE.longDebugLog("HyprMXCore", message);
        boolean isUncaughtError = false;
        // Case-sensitive substring match, since ignoreCase is false; the first matching pattern
        // stops the search.
        for (String errorPattern : jsEngineImpl.errorPatterns) {
            if (StringsKt.contains(message, errorPattern, false)) {
                isUncaughtError = true;
                break;
            }
        }
        if (isUncaughtError) {
            HyprMXLog.e("Core threw an uncaught error. " + message);
            for (ConsoleListener listener : jsEngineImpl.jsInterfaces) {
                listener.onConsoleMessage(message);
            }
            // Set only after the listeners have been called, so listeners still see the previous
            // value of the flag.
            jsEngineImpl.hasFailed = true;
            ClientErrorControllerIf clientErrorController = jsEngineImpl.clientErrorController;
            if (clientErrorController != null) {
                int length = message.length();
                // Reported errors are cut to at most 800 characters
                String truncated = message.substring(0, 800 > length ? length : 800);
                clientErrorController.sendClientError(ClientErrorType.HYPRErrorCollectionTypeJavaScriptEvaluation, truncated, 4);
            }
        }
        // Returning true marks every message as handled here, whether or not it matched a pattern.
        return true;
    }
}
