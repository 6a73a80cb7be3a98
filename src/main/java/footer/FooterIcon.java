package footer;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializable value holder. Only portraitUrl is required; landscapeUrl may be null. closeDelay
 * and width are stored without range checks.
 */
public final class FooterIcon implements Serializable {
    @NotNull
    public final String portraitUrl;
    public final int closeDelay;
    public final int width;
    @Nullable
    public final String landscapeUrl;

    public FooterIcon(@NotNull String portraitUrl, int closeDelay, int width, @Nullable String landscapeUrl) {
        Intrinsics.checkParameterIsNotNull(portraitUrl, "portraitUrl");
        this.portraitUrl = portraitUrl;
        this.closeDelay = closeDelay;
        this.width = width;
        this.landscapeUrl = landscapeUrl;
    }
}
