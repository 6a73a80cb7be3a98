/*
 * A DI factory that builds an ErrorReporter from the container's logger and unified-bidding
 * network client, aimed at BuildConfig.EVENT_LOG_URL. ErrorReporterRegistrar binds it under the
 * name "eventErrorReporter".
 */
package errorreporter;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.ub.BuildConfig;
import com.smaato.sdk.ub.DiUBNetworkLayer;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;

public final class EventErrorReporterFactory implements ClassFactory<ErrorReporter> {

    public static final EventErrorReporterFactory INSTANCE = new EventErrorReporterFactory();

    @NonNull
    @Override
    public ErrorReporter get(@NonNull DiConstructor c) {
        return new ErrorReporter(DiLogLayer.getLoggerFrom(c), DiUBNetworkLayer.getNetworkClient(c), BuildConfig.EVENT_LOG_URL);
    }
}
