/*
 * Binds UbErrorReporting to UbErrorReportingFactory and ParamsBuilder to ParamsBuilderFactory. The
 * reporter those bindings produce needs a ParamsBuilder from the same container.
 */
package app.ub.bidding.errors;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.UbErrorReporting;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ErrorReportingModule implements Consumer<DiRegistry> {

    public static final ErrorReportingModule INSTANCE = new ErrorReportingModule();

    @Override
    public void accept(@NonNull DiRegistry diRegistry) {
        diRegistry.registerFactory(UbErrorReporting.class, UbErrorReportingFactory.INSTANCE);
        diRegistry.registerFactory(ParamsBuilder.class, ParamsBuilderFactory.INSTANCE);
    }
}
