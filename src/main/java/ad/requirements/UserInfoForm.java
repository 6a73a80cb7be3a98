/*
 * Value holder for the user info form's title text, title size and footer model, filled by
 * UiComponents.fromJson or by its defaults.
 */
package ad.requirements;

import footer.FooterModel;

import org.jetbrains.annotations.NotNull;

public final class UserInfoForm {
    @NotNull
    public final String title;
    public final int titleSize;
    @NotNull
    public final FooterModel footer;

    public UserInfoForm(@NotNull String title, @NotNull String titleColor, int titleSize, @NotNull FooterModel footer) {
        this.title = title;
        this.titleSize = titleSize;
        this.footer = footer;
    }
}
