/*
 * Adds two ErrorReporter factories to a DiRegistry. They differ only in the log URL each reporter
 * is built with.
 */
package errorreporter;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;

public final class ErrorReporterRegistrar implements Consumer<DiRegistry> {

    public static final ErrorReporterRegistrar INSTANCE = new ErrorReporterRegistrar();

    @Override
    public void accept(@NonNull DiRegistry registry) {
        // Both bindings share the ErrorReporter type, so the string name is all that tells them
        // apart when one is resolved.
        registry.registerFactory("eventErrorReporter", ErrorReporter.class, EventErrorReporterFactory.INSTANCE);
        registry.registerFactory("configErrorReporter", ErrorReporter.class, ConfigErrorReporterFactory.INSTANCE);
    }
}
