/*
 * Builds the list of report Params that describe a prebid request: the publisher id, timestamp and
 * ad space id taken from the request, the SDK version, and the connection type read through the
 * DataCollector. The logger and ConfigurationProvider must be non-null when the object is
 * constructed.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.errorreporter.Param;
import com.smaato.sdk.ub.prebid.PrebidRequest;

import java.util.List;

public final class PrebidRequestParams {

    public final Logger logger;
    public final DataCollector dataCollector;
    public final ConfigurationProvider configProvider;

    public PrebidRequestParams(@NonNull Logger logger,
                               @NonNull DataCollector dataCollector,
                               @NonNull ConfigurationProvider configProvider) {
        this.logger = Objects.requireNonNull(logger);
        this.dataCollector = Objects.requireNonNull(dataCollector);
        this.configProvider = Objects.requireNonNull(configProvider);
    }

    @NonNull
    public final List<Param> buildParams(@NonNull PrebidRequest request) {
        // The list is ordered publisher id, timestamp, SDK version, connection type, ad space id.
        // Each Param can be screened with ParamHasValuePredicate and turned into text with
        // ParamValueToString.
        List<Param> params = Lists.of(
                new Param.PublisherId(request.publisherId),
                new Param.Timestamp(request.timestamp),
                new Param.SdkVersion(),
                new Param.ConnectionType(dataCollector),
                new Param.AdSpaceId(request.adSpaceId)
        );
        return params;
    }
}
