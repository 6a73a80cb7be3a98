/*
 * Consumer that registers PresenterBuilderFactory for RewardedPresenterBuilder. The registration
 * name is not the module's name; it is the one the AdPresenterNameShaper forms from AdFormat.CSM
 * and RewardedAdPresenter, so the builder has to be requested by that shaped name.
 */
package app.rewarded.di;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;

import java.util.Objects;

public final class RewardedModuleRegistrar implements Consumer {

    public final RewardedCsmModuleInterface module;

    public final AdPresenterNameShaper nameShaper;

    @Override
    public final void accept(Object registryObject) {
        RewardedCsmModuleInterface module = this.module;
        AdPresenterNameShaper nameShaper = this.nameShaper;
        DiRegistry registry = (DiRegistry) registryObject;
        // The module is checked now because the factory only stores it and uses it later, when the
        // builder is requested.
        Objects.requireNonNull(module);
        registry.registerFactory(nameShaper.shapeName(AdFormat.CSM, RewardedAdPresenter.class), RewardedPresenterBuilder.class, new PresenterBuilderFactory(module));
    }

    public RewardedModuleRegistrar(RewardedCsmModuleInterface module, AdPresenterNameShaper nameShaper) {
        this.module = module;
        this.nameShaper = nameShaper;
    }
}
