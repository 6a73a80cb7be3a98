/*
 * Allowed screen orientations, each carrying the string AdParser matches against; ANY covers all
 * input that does not match.
 */
package ad.requirements;

import org.jetbrains.annotations.NotNull;

public enum Orientation {
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    ANY("");

    public static final Companion Companion = new Companion();
    @NotNull
    public final String value;

    public static final class Companion {
    }

    Orientation(String value) {
        this.value = value;
    }
}
