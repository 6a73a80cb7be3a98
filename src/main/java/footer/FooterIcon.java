package footer;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A footer icon: its image URL, size and the link it opens. Only url is required; link may be null. height
 * and width are stored without range checks.
 */
public final class FooterIcon implements Serializable {
    @NotNull
    public final String url;
    public final int height;
    public final int width;
    @Nullable
    public final String link;

    public FooterIcon(@NotNull String url, int height, int width, @Nullable String link) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
        this.height = height;
        this.width = width;
        this.link = link;
    }
}
