/*
 * One-argument function that, given a View, launches a coroutine with the VAST controller as its
 * scope and runs nativeCloseButtonCoroutine in it. It returns Unit right away without waiting for
 * that coroutine.
 */
package app.viewcontroller.coroutines;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import app.ad.controller.NativeCloseButtonCoroutineKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VastLaunchLambda extends Lambda implements Function1 {
    public final HyprMXVastViewController controller;

    @Override
    public Object invoke(Object obj) {
        // A non-View argument throws ClassCastException and a null one fails the not-null check,
        // both before launching. Inside the Java lambda below, this is the VastLaunchLambda, not
        // the coroutine scope, so that is what nativeCloseButtonCoroutine receives.
        Intrinsics.checkParameterIsNotNull((View) obj, "it");
        // Both the context and the start argument take their defaults.
        BuildersKt.launch(this.controller, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> NativeCloseButtonCoroutineKt.nativeCloseButtonCoroutine(this, continuation));
        return Unit.INSTANCE;
    }

    public VastLaunchLambda(HyprMXVastViewController hyprMXVastViewController) {
        // Arity 1 matches Function1.
        super(1);
        this.controller = hyprMXVastViewController;
    }
}
