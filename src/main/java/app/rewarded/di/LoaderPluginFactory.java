/*
 * Stateless factory, shared through INSTANCE, that builds a RewardedCsmAdLoaderPlugin from the
 * container's AdPresenterNameShaper and a ConstructorLookup that wraps the same container.
 */
package app.rewarded.di;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdLoaderPlugin;

public final class LoaderPluginFactory implements ClassFactory {

    public static final LoaderPluginFactory INSTANCE = new LoaderPluginFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return new RewardedCsmAdLoaderPlugin(
                constructor.get(AdPresenterNameShaper.class),
                new ConstructorLookup(constructor));
    }
}
