/*
 * A DI factory that builds UbErrorReporter from the event error reporter and the container's
 * ParamsBuilder.
 */
package app.ub.bidding.errors;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.UbErrorReporting;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.errorreporter.DiErrorReporter;

public final class UbErrorReportingFactory implements ClassFactory<UbErrorReporting> {

    public static final UbErrorReportingFactory INSTANCE = new UbErrorReportingFactory();

    @NonNull
    @Override
    public UbErrorReporter get(@NonNull DiConstructor diConstructor) {
        return new UbErrorReporter(
                DiErrorReporter.getEventErrorReporter(diConstructor),
                diConstructor.get(ParamsBuilder.class));
    }
}
