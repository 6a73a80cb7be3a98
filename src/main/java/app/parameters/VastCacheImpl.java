/*
 * Gets preloaded ad parameters by passing itself and the caller's continuation to
 * OmidUtilsKt.getPreloadedAdsJson and returning that call's result unchanged, which may be the
 * suspension marker instead of a JSON object.
 */
package app.parameters;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.cache.preload.MediaAssetSource;
import app.omid.util.OmidUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class VastCacheImpl implements VastCache {
    @NotNull
    public final MediaAssetSource cacheController;

    /**
     * Null is rejected here, so the cache controller field is always set.
     */
    public VastCacheImpl(@NotNull MediaAssetSource cacheController) {
        Intrinsics.checkParameterIsNotNull(cacheController, "cacheController");
        this.cacheController = cacheController;
    }

    @Override
    @Nullable
    public Object getParameters(@NotNull Continuation<? super JSONObject> continuation) {
        return OmidUtilsKt.getPreloadedAdsJson(this, continuation);
    }
}
