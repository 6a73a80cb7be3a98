/*
 * Factory that ModuleDiRegistrar registers for CsmAdInteractorProviderFunction. Each get binds the
 * stored module and the calling container into a new InteractorProvider.
 */
package app.rewarded.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;

import java.util.Objects;

public final class InteractorProviderFactory implements ClassFactory {

    public final RewardedCsmModuleInterface module;

    @Override
    public final Object get(DiConstructor constructor) {
        RewardedCsmModuleInterface module = this.module;
        // A null module fails here, when the provider is requested, rather than later inside
        // InteractorProvider.apply.
        Objects.requireNonNull(module);
        return new InteractorProvider(module, constructor);
    }

    public InteractorProviderFactory(RewardedCsmModuleInterface module) {
        this.module = module;
    }
}
