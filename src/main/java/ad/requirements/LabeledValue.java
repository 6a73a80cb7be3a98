/*
 * Immutable pair of a display label and its value string, both annotated non-null and not
 * validated.
 */
package ad.requirements;

import org.jetbrains.annotations.NotNull;

public final class LabeledValue {
    @NotNull
    public final String label;
    @NotNull
    public final String value;

    public LabeledValue(@NotNull String label, @NotNull String value) {
        this.label = label;
        this.value = value;
    }
}
