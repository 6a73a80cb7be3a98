// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the two error reporters of its DI container, by the names they are registered under.
package com.smaato.sdk.ub.errorreporter;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiErrorReporter {

    public static ErrorReporter getEventErrorReporter(DiConstructor diConstructor) {
        return diConstructor.get("eventErrorReporter", ErrorReporter.class);
    }

    public static ErrorReporter getConfigErrorReporter(DiConstructor diConstructor) {
        return diConstructor.get("configErrorReporter", ErrorReporter.class);
    }
}
