/*
 * Packs the three constructor values into an array of (value, name) pairs in the order customerId,
 * publisherId, bannerSize. PrebidRequestMapper then adds to that array and validates it.
 */
package app.ub.bidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Pair;
import com.smaato.sdk.ub.UBBannerSize;

import java.util.concurrent.Callable;

/**
 * First step of PrebidRequester.requestPrebid: the request's required parameters, each as
 * (value, parameter name).
 */
public final class PrebidRequestCallable implements Callable<Pair<?, String>[]> {

    @NonNull
    public final UBBannerSize bannerSize;
    public final String customerId;
    public final String publisherId;

    public PrebidRequestCallable(@NonNull UBBannerSize bannerSize, String customerId, String publisherId) {
        this.bannerSize = bannerSize;
        this.customerId = customerId;
        this.publisherId = publisherId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Pair<?, String>[] call() {
        // A raw array is created because Java cannot create a generic one, which is why the
        // unchecked warning is suppressed. Nulls are not checked here; they pass through to
        // validation.
        return new Pair[]{
                new Pair<>(customerId, "customerId"),
                new Pair<>(publisherId, "publisherId"),
                new Pair<>(bannerSize, "bannerSize")};
    }
}
