/*
 * A DI factory that returns a new, stateless NetworkErrorMapper on each get. PrebidLoaderFactory
 * resolves it from the container and hands it to each PrebidLoader.
 */
package prebid;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class NetworkErrorMapperFactory implements ClassFactory<NetworkErrorMapper> {

    public static final NetworkErrorMapperFactory INSTANCE = new NetworkErrorMapperFactory();

    @NonNull
    @Override
    public NetworkErrorMapper get(@NonNull DiConstructor c) {
        return new NetworkErrorMapper();
    }
}
