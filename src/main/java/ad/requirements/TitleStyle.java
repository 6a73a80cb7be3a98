package ad.requirements;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the style of the title to display in the catalog
 *
 * @property title The title to display in the catalog
 * @property titleColor The color of the title
 * @property titleSize The size of the title
 */
public final class TitleStyle {
    @NotNull
    public final String title;
    @NotNull
    public final String titleColor;
    public final int titleSize;

    public TitleStyle(@NotNull String title, @NotNull String titleColor, int titleSize) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(titleColor, "titleColor");
        this.title = title;
        this.titleColor = titleColor;
        this.titleSize = titleSize;
    }

}
