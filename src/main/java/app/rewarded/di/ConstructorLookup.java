package app.rewarded.di;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.fi.Function;

/**
 * Finds the presenter builder registered under a shaped name (RewardedModuleRegistrar) in the
 * DiConstructor it was made over.
 */
public final class ConstructorLookup implements Function<String, RewardedPresenterBuilder> {

    public final DiConstructor diConstructor;

    @Override
    public final RewardedPresenterBuilder apply(String name) {
        // Looks up by name and type together, so the name must match the one it was registered
        // under.
        return this.diConstructor.get(name, RewardedPresenterBuilder.class);
    }

    public ConstructorLookup(DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }
}
