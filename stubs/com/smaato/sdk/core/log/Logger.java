// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its logger type.
package com.smaato.sdk.core.log;

import android.util.Log;

public interface Logger {

    default void debug(LogDomain domain, String message, Object... args) {
        Log.d(domain.name(), String.format(message, args));
    }

    default void error(LogDomain domain, String message, Object... args) {
        Log.e(domain.name(), String.format(message, args));
    }

    default void error(LogDomain domain, Throwable error, String message, Object... args) {
        Log.e(domain.name(), String.format(message, args), error);
    }
}
