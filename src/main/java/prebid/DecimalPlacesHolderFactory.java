/*
 * A DI factory that resolves DecimalPlaces from the same DiConstructor and wraps it in a
 * DecimalPlacesHolder. DecimalPlaces must therefore be bound as well, which PrebidRegistrar does.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class DecimalPlacesHolderFactory implements ClassFactory<DecimalPlacesHolder> {

    public static final DecimalPlacesHolderFactory INSTANCE = new DecimalPlacesHolderFactory();

    @NonNull
    @Override
    public DecimalPlacesHolder get(@NonNull DiConstructor c) {
        return new DecimalPlacesHolder(c.get(DecimalPlaces.class));
    }
}
