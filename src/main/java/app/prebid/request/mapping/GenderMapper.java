/*
 * Converts a Gender value into a one-letter code based on its enum ordinal. The stored GdprInfo is
 * not consulted.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.Gender;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Function;

public final class GenderMapper implements Function<Gender, String> {

    public final GdprInfo gdprInfo;

    public GenderMapper(GdprInfo gdprInfo) {
        this.gdprInfo = gdprInfo;
    }

    @Override
    public final String apply(final Gender gender) {
        // Gender constants in declaration order map to "F", "M" and "O"
        switch (Objects.requireNonNull(gender).ordinal()) {
            case 0:
                return "F";
            case 1:
                return "M";
            case 2:
                return "O";
            default:
                // Only a Gender constant after the third reaches this branch, so adding constants
                // to Gender requires a matching case here.
                throw new IllegalArgumentException("Unable to parse unknown Gender: %s" + gender.name());
        }
    }
}
