/*
 * Coroutine body that logs and then calls removeJavascriptInterface with the name
 * AndroidOfferViewerJavascriptInterface on the controller's v. create makes a fresh instance bound
 * to the same controller and stores the scope on it, and invokeSuspend runs the removal. invoke
 * repeats the same log and removal inline on this object instead of going through create and
 * invokeSuspend. No step suspends, so the body finishes in one resume and returns Unit.
 */
package app.viewcontroller.coroutines;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController$shouldInterceptRequest$1", f = "HyprMXWebTrafficViewController.kt", l = {}, m = "invokeSuspend")
/* compiled from: HyprMXWebTrafficViewController.kt */
public final class RemoveJsInterfaceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Assigned only by create from its first argument; neither invokeSuspend nor invoke reads this
    // field.
    public CoroutineScope scope;
    public final HyprMXWebTrafficViewController controller;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the resume value is a failure, so nothing is logged or removed after a
        // failed start.
        ResultKt.throwOnFailure(obj);
        HyprMXBaseViewController controller = this.controller;
        // A null controller throws NullPointerException here, before the log line and the removal.
        Objects.requireNonNull(controller);
        HyprMXLog.d("AndroidOfferViewerJavascriptInterface removeAppJSInterface");
        controller.v.removeJavascriptInterface("AndroidOfferViewerJavascriptInterface");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A continuation of another type throws ClassCastException, and a null one fails the
        // not-null check. Either way this happens before any removal.
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        HyprMXBaseViewController controller = this.controller;
        continuation.getContext();
        CoroutineScope scope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        // Unit is not a failure value, so this check passes and the removal below always runs.
        ResultKt.throwOnFailure(unit);
        Objects.requireNonNull(controller);
        HyprMXLog.d("AndroidOfferViewerJavascriptInterface removeAppJSInterface");
        controller.v.removeJavascriptInterface("AndroidOfferViewerJavascriptInterface");
        return unit;
    }

    public RemoveJsInterfaceCoroutine(HyprMXWebTrafficViewController hyprMXWebTrafficViewController, Continuation continuation) {
        // Arity 2 matches the scope and continuation taken by Function2.
        super(2, continuation);
        this.controller = hyprMXWebTrafficViewController;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        Intrinsics.checkParameterIsNotNull(continuation, "completion");
        // Only the controller is copied; the new instance gets the caller's continuation as its
        // completion.
        RemoveJsInterfaceCoroutine coroutine = new RemoveJsInterfaceCoroutine(this.controller, continuation);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
