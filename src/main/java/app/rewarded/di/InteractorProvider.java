/*
 * Function that builds a CsmAdInteractor for one CsmAdObject and takes the remaining parts from
 * the dependency container it was created with. The state machine and impression detector are
 * fetched under module.moduleDiName(), where ModuleDiRegistrar registers StateMachineFactory and
 * ImpressionDetectorFactory, so that registration has to come first. The logger, beacon tracker
 * and OneTimeActionFactory come from lookups without a name.
 */
package app.rewarded.di;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;

import java.util.Objects;

public final class InteractorProvider implements CsmAdInteractorProviderFunction {

    public final RewardedCsmModuleInterface module;

    public final DiConstructor diConstructor;

    @Override
    public final Object apply(Object input) {
        RewardedCsmModuleInterface module = this.module;
        DiConstructor diConstructor = this.diConstructor;
        com.smaato.sdk.core.csm.CsmAdObject csmAdObject = (CsmAdObject) input;
        // A null module throws NullPointerException here, before any lookup is attempted.
        Objects.requireNonNull(module);
        return new CsmAdInteractor(
                DiLogLayer.getLoggerFrom(diConstructor),
                csmAdObject,
                DiNetworkLayer.getBeaconTrackerFrom(diConstructor),
                diConstructor.get(module.moduleDiName(), StateMachine.class),
                diConstructor.get(OneTimeActionFactory.class),
                diConstructor.get(module.moduleDiName(), ImpressionDetector.class));
    }

    public InteractorProvider(RewardedCsmModuleInterface module, DiConstructor diConstructor) {
        this.module = module;
        this.diConstructor = diConstructor;
    }
}
