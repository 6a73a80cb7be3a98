/*
 * Groups the context, error reporter, network controller and cache-state holder that an asset
 * download needs. It also acts as a coroutine scope by handing back the injected scope's context,
 * so coroutines started on this object share that scope's job and dispatcher and end when it is
 * cancelled.
 */
package image.cache;

import android.content.Context;

import app.cache.preload.CacheStateHolder;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.network.NetworkController;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class AssetDownloader implements CoroutineScope {
    public final CoroutineScope scope;
    public final Context context;
    public final ClientErrorControllerIf clientErrorController;
    public final NetworkController networkController;
    public final CacheStateHolder diskLruCacheHelper;

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    /**
     * Each argument is checked before any field is set, so a null throws here rather than later;
     * the network controller arrives as networkRequestController and is stored as
     * networkController.
     */
    public AssetDownloader(@NotNull Context context, @NotNull ClientErrorControllerIf clientErrorController, @NotNull NetworkController networkRequestController, @NotNull CacheStateHolder diskLruCacheHelper, @NotNull CoroutineScope scope) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(clientErrorController, "clientErrorController");
        Intrinsics.checkParameterIsNotNull(networkRequestController, "networkRequestController");
        Intrinsics.checkParameterIsNotNull(diskLruCacheHelper, "diskLruCacheHelper");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.context = context;
        this.clientErrorController = clientErrorController;
        this.networkController = networkRequestController;
        this.diskLruCacheHelper = diskLruCacheHelper;
        this.scope = scope;
    }
}
