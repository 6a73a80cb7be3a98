package ad.requirements;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/** A field of info.
 *
 * @property title The title of the info.
 * @property name The name/key of the info.
 * */
public final class InfoField implements RequiredInfo {
    @NotNull
    public final String name;
    @NotNull
    public final String title;

    public InfoField(@NotNull String title, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.title = title;
        this.name = name;
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.title;
    }
}
