/*
 * Holds everything one ad space needs to ask for prebid data, and starts one asynchronous request
 * for each call to requestPrebid. The request runs as a Flow chain. PrebidRequestCallable produces
 * the raw result. PrebidRequestMapper then maps it, using this requester and the presenter class.
 * Finally PrebidResultConsumer hands the mapped value to the caller's listener. The public fields
 * are the state that the mapper and the consumer read, since both receive this instance.
 * validateRequiredParams is a separate check a caller can run before requesting, and it returns
 * true when a parameter is missing.
 */
package app.ub.bidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UnifiedBidding;
import com.smaato.sdk.ub.config.ConfigurationProvider;
import com.smaato.sdk.ub.prebid.PrebidProvider;
import com.smaato.sdk.util.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Requests prebid data on the io scheduler and delivers the result on the main scheduler.
 */
public final class PrebidRequester {

    @NonNull
    public final String adSpaceId;

    @NonNull
    public final Logger logger;

    /**
     * Tells which ad formats each presenter class supports, and is stored through
     * Maps.toImmutableMap in the constructor.
     */
    @NonNull
    public final Map<Class<? extends AdPresenter>, Set<AdFormat>> adFormatsByPresenter;

    @NonNull
    public final PrebidProvider prebidProvider;

    @NonNull
    public final ConfigurationProvider configurationProvider;

    @NonNull
    public final SharedKeyValuePairsHolder keyValuePairs;

    @NonNull
    public final SdkConfiguration sdkConfiguration;

    @NonNull
    public final Schedulers schedulers;

    public PrebidRequester(@NonNull String adSpaceId,
                    @NonNull Logger logger,
                    @NonNull Map<Class<? extends AdPresenter>, Set<AdFormat>> adFormatsByPresenter,
                    @NonNull PrebidProvider prebidProvider,
                    @NonNull ConfigurationProvider configurationProvider,
                    @NonNull SharedKeyValuePairsHolder keyValuePairs,
                    @NonNull SdkConfiguration sdkConfiguration,
                    @NonNull Schedulers schedulers) {
        // Every dependency passes through requireNonNull, so a null argument fails here at
        // construction instead of later inside the asynchronous chain.
        this.adSpaceId = Objects.requireNonNull(adSpaceId);
        this.logger = Objects.requireNonNull(logger);
        this.adFormatsByPresenter = Maps.toImmutableMap(Objects.requireNonNull(adFormatsByPresenter));
        this.prebidProvider = Objects.requireNonNull(prebidProvider);
        this.configurationProvider = Objects.requireNonNull(configurationProvider);
        this.keyValuePairs = Objects.requireNonNull(keyValuePairs);
        this.sdkConfiguration = Objects.requireNonNull(sdkConfiguration);
        this.schedulers = Objects.requireNonNull(schedulers);
    }

    @SuppressWarnings("unchecked")
    public final boolean validateRequiredParams(Pair<?, String>... params) {
        final List<String> missingParams = new ArrayList<>();
        for (Pair<?, String> param : params)
            if (param.first() == null) missingParams.add(Objects.requireNonNull(param.second()));
        if (missingParams.isEmpty()) {
            return false;
        }
        logger.error(LogDomain.UNIFIED_BIDDING, "Missing required parameter(s): %s", missingParams);
        return true;
    }

    public final void requestPrebid(@NonNull String customerId,
                              @NonNull String publisherId,
                              @NonNull Class<? extends AdPresenter> adPresenterClass,
                              @NonNull Set<AdFormat> adFormats,
                              @NonNull UBBannerSize bannerSize,
                              @NonNull UnifiedBidding.PrebidListener prebidListener) {
        // subscribeOn and observeOn pick the io and main schedulers from the injected Schedulers.
        // subscribe() takes no callback, so the result reaches the caller only through the
        // PrebidResultConsumer step.
        Flow.fromCallable(new PrebidRequestCallable(bannerSize, customerId, publisherId))
                .map(new PrebidRequestMapper(this, adPresenterClass))
                .doOnNext(new PrebidResultConsumer(this, customerId, publisherId, adFormats, bannerSize, prebidListener))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe();
    }

    /**
     * Declares no members of its own. A subclass supplies apply, which turns a String into a
     * PrebidRequester.
     */
    public abstract static class Factory implements Function<String, PrebidRequester> {
    }

}
