/*
 * Builds the common parameters for an error report from a UbErrorReporting.Param, adding the SDK
 * version and the connection type. It also carries the logger and ConfigurationProvider, which
 * UbErrorReporter reads through this object to log and to find the sample rate.
 */
package app.ub.bidding.errors;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.UbErrorReporting;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.errorreporter.Param;

import java.util.List;

public final class ParamsBuilder {

    @NonNull
    public final Logger logger;
    @NonNull
    public final DataCollector dataCollector;
    @NonNull
    public final ConfigurationProvider configurationProvider;

    public ParamsBuilder(@NonNull Logger logger, @NonNull DataCollector dataCollector, @NonNull ConfigurationProvider configurationProvider) {
        this.logger = Objects.requireNonNull(logger);
        this.dataCollector = Objects.requireNonNull(dataCollector);
        this.configurationProvider = Objects.requireNonNull(configurationProvider);
    }

    @NonNull
    public final List<Param> buildParams(@NonNull UbErrorReporting.Param param) {
        // Always returns these eight parameters in this order. SdkVersion takes no input, and
        // ConnectionType receives the DataCollector itself rather than a value from param.
        return Lists.of(
                new Param.PublisherId(param.publisherId()),
                new Param.Timestamp(param.requestTimestamp()),
                new Param.SdkVersion(),
                new Param.ConnectionType(dataCollector),
                new Param.AdSpaceId(param.adSpaceId()),
                new Param.SessionId(param.sessionId()),
                new Param.Sci(param.creativeId()),
                new Param.FormatOfAd(param.adFormat())
        );
    }
}
