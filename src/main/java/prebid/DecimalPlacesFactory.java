/*
 * A DI factory that returns a new DecimalPlaces on each get. That class has no state or
 * dependencies, so the DiConstructor is not consulted.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class DecimalPlacesFactory implements ClassFactory<DecimalPlaces> {

    public static final DecimalPlacesFactory INSTANCE = new DecimalPlacesFactory();

    @NonNull
    @Override
    public DecimalPlaces get(@NonNull DiConstructor c) {
        return new DecimalPlaces();
    }
}
