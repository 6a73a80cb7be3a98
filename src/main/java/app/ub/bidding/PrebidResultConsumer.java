/*
 * Takes the validation result from the previous step and, when no parameter is missing, passes the
 * stored request values unchanged to the requester's prebidProvider in a single call. When a
 * parameter is missing it does nothing, so this step gives the listener no callback.
 */
package app.ub.bidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.Set;

/**
 * Last step of PrebidRequester.requestPrebid: with every required parameter present, asks the
 * requester's PrebidProvider for the bid, which answers the listener.
 */
public final class PrebidResultConsumer implements Consumer<Boolean> {

    @NonNull
    public final PrebidRequester requester;
    public final String customerId;
    public final String publisherId;
    public final Set<AdFormat> adFormats;
    public final UBBannerSize bannerSize;
    public final UnifiedBidding.PrebidListener prebidListener;

    public PrebidResultConsumer(@NonNull PrebidRequester requester, String customerId, String publisherId,
                                Set<AdFormat> adFormats, UBBannerSize bannerSize,
                                UnifiedBidding.PrebidListener prebidListener) {
        this.requester = requester;
        this.customerId = customerId;
        this.publisherId = publisherId;
        this.adFormats = adFormats;
        this.bannerSize = bannerSize;
        this.prebidListener = prebidListener;
    }

    @Override
    public void accept(Boolean paramsMissing) {
        // Unboxes the Boolean, so a null result would throw a NullPointerException here.
        if (!paramsMissing) {
            requester.prebidProvider.requestPrebid(customerId, publisherId, adFormats, bannerSize, prebidListener);
        }
    }
}
