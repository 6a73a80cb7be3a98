/*
 * Factory that assembles a RewardedPresenterBuilder from the container. It uses the interactor
 * provider registered under the module's name, every SMARewardedNetworkEvent implementation that
 * ServiceLoader finds through the application's class loader, the CSM response parser and the
 * logger.
 */
package app.rewarded.di;

import android.app.Application;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

import java.util.ServiceLoader;

public final class PresenterBuilderFactory implements ClassFactory {

    public final RewardedCsmModuleInterface module;

    @Override
    public final Object get(DiConstructor constructor) {
        RewardedCsmModuleInterface module = this.module;
        return new RewardedPresenterBuilder(
                constructor.get(module.moduleDiName(), CsmAdInteractorProviderFunction.class),
                ServiceLoader.load(SMARewardedNetworkEvent.class, constructor.get(Application.class).getClassLoader()),
                constructor.get(CsmAdResponseParser.class),
                DiLogLayer.getLoggerFrom(constructor));
    }

    public PresenterBuilderFactory(RewardedCsmModuleInterface module) {
        this.module = module;
    }
}
