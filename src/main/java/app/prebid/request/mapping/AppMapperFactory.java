/*
 * DI factory that builds an AppMapper from the package name of the Application it resolves from
 * the DiConstructor each time get is called.
 */
package app.prebid.request.mapping;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.AppMapper;

public final class AppMapperFactory implements ClassFactory {

    /**
     * Stateless shared instance that FactoryRegistrar registers.
     */
    public static final AppMapperFactory INSTANCE = new AppMapperFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return new AppMapper(constructor.get(Application.class).getPackageName());
    }
}
