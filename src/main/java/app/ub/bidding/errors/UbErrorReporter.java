/*
 * Reports ad loading errors. It maps an AdLoader.Error to an ad Error, reads the creative sample
 * rate from the publisher's configuration, then maps the ad Error to an "HB_…" type string. That
 * string and the rate join the ParamsBuilder parameters in one Report. A loader error with no
 * mapping ends the call before the configuration is read.
 */
package app.ub.bidding.errors;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.UbErrorReporting;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;
import com.smaato.sdk.ub.errorreporter.Report;

import java.util.Collection;
import java.util.List;

public final class UbErrorReporter implements UbErrorReporting {

    @NonNull
    public final ErrorReporter reporter;
    @NonNull
    public final ParamsBuilder paramsBuilder;

    public UbErrorReporter(@NonNull ErrorReporter reporter, @NonNull ParamsBuilder paramsBuilder) {
        this.reporter = Objects.requireNonNull(reporter);
        this.paramsBuilder = Objects.requireNonNull(paramsBuilder);
    }

    @Override
    public final void report(@NonNull AdLoader.Error error, @NonNull Param param) {
        final com.smaato.sdk.ub.ad.Error eventErrorType;
        // loader errors are mapped by their ordinal; unmapped ones are not reported
        switch (error.ordinal()) {
            case 0:
                eventErrorType = com.smaato.sdk.ub.ad.Error.AD_FAILED_CACHE_ACCESS;
                break;
            case 1:
                eventErrorType = com.smaato.sdk.ub.ad.Error.AD_WRONG_TYPE;
                break;
            case 2:
            case 3:
            case 4:
                eventErrorType = com.smaato.sdk.ub.ad.Error.AD_DAMAGED_CREATIVE;
                break;
            case 8:
                eventErrorType = com.smaato.sdk.ub.ad.Error.AD_WRONG_TYPE;
                break;
            case 10:
            case 11:
                eventErrorType = com.smaato.sdk.ub.ad.Error.AD_EXPIRED_CACHE;
                break;
            case 12:
                eventErrorType = com.smaato.sdk.ub.ad.Error.AD_FAILED_CACHE_ACCESS;
                break;
            default:
                return;
        }

        // The configuration is looked up by the param's publisher id. The same rate is sent both
        // as a parameter and as the Report's own rate.
        final int sampleRate = paramsBuilder.configurationProvider.getConfiguration(param.publisherId()).getErrorLoggingRate().getCreative();

        final String errorType;
        // event error types are matched by their ordinal
        switch (eventErrorType.ordinal()) {
            case 0:
                errorType = "HB_AD_DAMAGED_CREATIVE";
                break;
            case 1:
                errorType = "HB_AD_WRONG_TYPE";
                break;
            case 2:
                errorType = "HB_AD_FAILED_CACHE_ACCESS";
                break;
            case 3:
                errorType = "HB_AD_EXPIRED_CACHE";
                break;
            default:
                paramsBuilder.logger.error(LogDomain.UNIFIED_BIDDING, String.format("Cannot create error report: unexpected %s: %s", com.smaato.sdk.ub.ad.Error.class.getSimpleName(), eventErrorType));
                reporter.report(Report.EMPTY);
                return;
        }

        // Two groups are combined: the common parameters, then the error type and sample rate for
        // this error.
        final List<Collection<com.smaato.sdk.ub.errorreporter.Param>> allParams = Lists.of(
                paramsBuilder.buildParams(param),
                Lists.of(new com.smaato.sdk.ub.errorreporter.Param.ErrorType(errorType),
                        new com.smaato.sdk.ub.errorreporter.Param.SampleRate(sampleRate)));
        reporter.report(new Report(allParams, sampleRate));
    }
}
