/*
 * Builds the parameter list for an error report from the caller's error type, publisher id and
 * timestamp, plus values it supplies itself.
 */
package app.ub.bidding.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.errorreporter.Param;

import java.util.List;

public final class ErrorParamsFactory {

    public final Logger logger;
    public final DataCollector collector;

    public ErrorParamsFactory(@NonNull Logger logger, @NonNull DataCollector collector) {
        this.logger = Objects.requireNonNull(logger);
        this.collector = Objects.requireNonNull(collector);
    }

    public List<Param> createParams(@NonNull String errorType, @NonNull String publisherId, long timestamp) {
        // Six params in fixed order; the sample rate is always 100, the connection type comes from
        // the constructor's DataCollector, and the SDK version param takes no input.
        return Lists.of(
                new Param.PublisherId(publisherId),
                new Param.Timestamp(timestamp),
                new Param.SdkVersion(),
                new Param.ConnectionType(collector),
                new Param.SampleRate(100),
                new Param.ErrorType(errorType));
    }
}
