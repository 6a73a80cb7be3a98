/*
 * Takes a DecimalPlaces at construction and passes it to Objects.requireNonNull. The holder keeps
 * no fields.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

public final class DecimalPlacesHolder {

    public DecimalPlacesHolder(@NonNull DecimalPlaces decimalPlaces) {
        Objects.requireNonNull(decimalPlaces);
    }
}
