/*
 * DI factory that builds a GdprInfo from the registered SomaGdprDataSource and CurrentTimeProvider
 * each time the container invokes get.
 */
package app.prebid.request.mapping;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.util.CurrentTimeProvider;

public final class GdprInfoFactory implements ClassFactory {

    /**
     * Stateless shared instance that FactoryRegistrar registers.
     */
    public static final GdprInfoFactory INSTANCE = new GdprInfoFactory();

    @Override
    public final Object get(DiConstructor constructor) {
        return new GdprInfo(
                constructor.get(SomaGdprDataSource.class),
                constructor.get(CurrentTimeProvider.class));
    }
}
