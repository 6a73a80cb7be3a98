/*
 * Consumer that takes a DiRegistry and registers three module-scoped factories, all under
 * module.moduleDiName(): the interactor provider function, the impression detector and the state
 * machine. InteractorProvider and PresenterBuilderFactory later look these up by that same name,
 * so the names used on both sides have to agree.
 */
package app.rewarded.di;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;

public final class ModuleDiRegistrar implements Consumer {

    public final RewardedCsmModuleInterface module;

    @Override
    public final void accept(Object registryObject) {
        RewardedCsmModuleInterface module = this.module;
        DiRegistry registry = (DiRegistry) registryObject;
        registry.registerFactory(module.moduleDiName(), CsmAdInteractorProviderFunction.class, new InteractorProviderFactory(module));
        registry.registerFactory(module.moduleDiName(), ImpressionDetector.class, ImpressionDetectorFactory.INSTANCE);
        registry.registerFactory(module.moduleDiName(), StateMachine.class, StateMachineFactory.INSTANCE);
    }

    public ModuleDiRegistrar(RewardedCsmModuleInterface module) {
        this.module = module;
    }
}
