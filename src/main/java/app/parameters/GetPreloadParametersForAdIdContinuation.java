/*
 * Saved state of a suspended fetch of one preloaded ad: the cache, the last resume result, a state
 * label and five slots for values kept across suspension. Resuming stores the result, flags the
 * label and re-enters OmidUtilsKt.getPreloadedAd with this object as continuation.
 */
package app.parameters;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.omid.util.OmidUtilsKt;

@DebugMetadata(c = "com.hyprmx.android.sdk.model.PreloadedVastData$DefaultImpls", f = "PreloadedVastData.kt", l = 52, m = "getPreloadParametersForAdId")
public final class GetPreloadParametersForAdIdContinuation extends ContinuationImpl {
    /**
     * The cache this suspended call works against, fixed at construction.
     */
    public final VastCache vastCache;
    public Object result;
    public int label;
    public Object local0;
    public Object local1;
    public Object local2;
    public Object local3;
    public Object local4;

    public GetPreloadParametersForAdIdContinuation(VastCache vastCache, Continuation completion) {
        super(completion);
        this.vastCache = vastCache;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Flags the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return OmidUtilsKt.getPreloadedAd(null, null, this);
    }
}
