/*
 * Immutable implementation of Ad that stores each parsed offer field and returns it unchanged from
 * the matching getter. AdParser builds one for every ad, and PreloadedAd delegates to it.
 */
package ad.requirements;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class OfferAd implements Ad {
    /**
     * Taken from offer_initiation_timeout_in_seconds, 8 when absent.
     */
    public final int initiationTimeout;
    @NotNull
    public final String id;
    @Nullable
    public final String userAgent;
    @Nullable
    public final String catalogFrameUrl;
    public final boolean showCloseButton;
    /**
     * Never null; orientation strings AdParser does not recognise arrive here as ANY.
     */
    @NotNull
    public final Orientation allowedOrientation;
    @NotNull
    public final String type;
    /**
     * Null when the JSON had no dialog, an empty one, or one missing message, exit or continue.
     */
    @Nullable
    public final CancellationDialog cancellationDialog;
    @Nullable
    public final String rewardToken;
    /**
     * Taken from webview_timeout, 1200 when absent.
     */
    public final int webViewTimeout;

    public OfferAd(@NotNull String id, @NotNull String type, @Nullable String catalogFrameUrl, @Nullable String rewardToken, boolean showCloseButton, int initiationTimeout, @NotNull Orientation orientation, int webViewTimeout, @Nullable CancellationDialog cancellationDialog, @Nullable String userAgent) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // The orientation argument is checked under the name allowedOrientation, so a null is
        // reported with that name.
        Intrinsics.checkParameterIsNotNull(orientation, "allowedOrientation");
        this.id = id;
        this.type = type;
        this.catalogFrameUrl = catalogFrameUrl;
        this.rewardToken = rewardToken;
        this.showCloseButton = showCloseButton;
        this.initiationTimeout = initiationTimeout;
        this.allowedOrientation = orientation;
        this.webViewTimeout = webViewTimeout;
        this.cancellationDialog = cancellationDialog;
        this.userAgent = userAgent;
    }

    @Override // Ad
    @Nullable
    public CancellationDialog getCancellationDialog() {
        return this.cancellationDialog;
    }

    @Override // Ad
    @Nullable
    public String getCatalogFrameUrl() {
        return this.catalogFrameUrl;
    }

    @Override // Ad
    @NotNull
    public Orientation getAllowedOrientation() {
        return this.allowedOrientation;
    }

    @Override // Ad
    public int getInitiationTimeout() {
        return this.initiationTimeout;
    }

    @Override // Ad
    @Nullable
    public String getRewardToken() {
        return this.rewardToken;
    }

    @Override // Ad
    @NotNull
    public String getType() {
        return this.type;
    }

    @Override // Ad
    @Nullable
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override // Ad
    public int getWebViewTimeout() {
        return this.webViewTimeout;
    }

    @Override // Ad
    @NotNull
    public String getId() {
        return this.id;
    }

    @Override // Ad
    public boolean isShowCloseButton() {
        return this.showCloseButton;
    }
}
