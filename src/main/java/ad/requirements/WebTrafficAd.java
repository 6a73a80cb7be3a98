/*
 * Decorates another Ad with web-traffic display settings: visibility and closability flags, a
 * header and a footer model. Each Ad method overridden here simply forwards to the wrapped ad.
 * Identity, timeouts, orientation, reward token and cancellation dialog therefore all come from
 * the wrapped ad unchanged.
 */
package ad.requirements;

import app.webview.header.WebTrafficHeader;

import footer.FooterModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebTrafficAd implements Ad {
    /**
     * The wrapped ad answers every delegated call, and because the field is final the delegation
     * target cannot change after construction.
     */
    public final Ad ad;
    public final boolean isVisible;
    public final boolean isClosable;
    @NotNull
    public final WebTrafficHeader webTrafficHeader;
    @NotNull
    public final FooterModel footer;

    public WebTrafficAd(@NotNull Ad ad, boolean isVisible, boolean isClosable,
            @NotNull WebTrafficHeader webTrafficHeader, @NotNull FooterModel footer) {
        this.ad = ad;
        this.isVisible = isVisible;
        this.isClosable = isClosable;
        this.webTrafficHeader = webTrafficHeader;
        this.footer = footer;
    }

    @Override
    @Nullable
    public String getUserAgent() {
        return ad.getUserAgent();
    }

    @Override
    public int getInitiationTimeout() {
        return ad.getInitiationTimeout();
    }

    @Override
    @Nullable
    public String getCatalogFrameUrl() {
        return ad.getCatalogFrameUrl();
    }

    @Override
    @NotNull
    public Orientation getAllowedOrientation() {
        return ad.getAllowedOrientation();
    }

    @Override
    public int getWebViewTimeout() {
        return ad.getWebViewTimeout();
    }

    @Override
    @Nullable
    public String getRewardToken() {
        return ad.getRewardToken();
    }

    @Override
    public boolean isShowCloseButton() {
        // The close-button answer comes from the wrapped ad and does not consult the isClosable
        // flag stored here.
        return ad.isShowCloseButton();
    }

    @Override
    @NotNull
    public String getId() {
        return ad.getId();
    }

    @Override
    @NotNull
    public String getType() {
        return ad.getType();
    }

    @Override
    @Nullable
    public CancellationDialog getCancellationDialog() {
        return ad.getCancellationDialog();
    }
}
