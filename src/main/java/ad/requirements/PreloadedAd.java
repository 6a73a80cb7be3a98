/*
 * Wraps another Ad with a preload timeout and a preload URL. Every Ad getter is answered by
 * forwarding to the wrapped ad, so apart from those two extra fields it looks identical to that
 * ad.
 */
package ad.requirements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PreloadedAd implements Ad {
    /**
     * Mutable and nullable, unlike the other fields.
     */
    @Nullable
    public String preloadUrl;
    public final Ad ad;
    /**
     * Comes from preloaded_mraid_page_ready_timeout when AdParser builds it, falling back to the
     * wrapped ad's initiation timeout.
     */
    public final int preloadTimeout;

    public PreloadedAd(@NotNull Ad ad, int preloadTimeout, @Nullable String preloadUrl) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        this.ad = ad;
        this.preloadTimeout = preloadTimeout;
        this.preloadUrl = preloadUrl;
    }

    /**
     * Each getter below forwards to the wrapped ad with no caching, so it reflects that ad's
     * values exactly.
     */
    @Override // Ad
    @Nullable
    public CancellationDialog getCancellationDialog() {
        return this.ad.getCancellationDialog();
    }

    @Override // Ad
    @Nullable
    public String getCatalogFrameUrl() {
        return this.ad.getCatalogFrameUrl();
    }

    @Override // Ad
    @NotNull
    public Orientation getAllowedOrientation() {
        return this.ad.getAllowedOrientation();
    }

    @Override // Ad
    public int getInitiationTimeout() {
        return this.ad.getInitiationTimeout();
    }

    @Override // Ad
    @Nullable
    public String getRewardToken() {
        return this.ad.getRewardToken();
    }

    @Override // Ad
    @NotNull
    public String getType() {
        return this.ad.getType();
    }

    @Override // Ad
    @Nullable
    public String getUserAgent() {
        return this.ad.getUserAgent();
    }

    @Override // Ad
    public int getWebViewTimeout() {
        return this.ad.getWebViewTimeout();
    }

    @Override // Ad
    @NotNull
    public String getId() {
        return this.ad.getId();
    }

    @Override // Ad
    public boolean isShowCloseButton() {
        return this.ad.isShowCloseButton();
    }
}
