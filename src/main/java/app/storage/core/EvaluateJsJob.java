package app.storage.core;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.a.d0;

import w.q.c.j;

/**
 * Coroutine body that evaluates script in the engine's WebView and hands the result to callback
 * when one is given.
 */
@w.n.k.a.e_2(c = "com.hyprmx.android.sdk.core.WebViewEngine$evaluate$2", f = "JSEngine.kt", l = {}, m = "invokeSuspend")
public final class EvaluateJsJob extends w.n.k.a.i implements w.q.b.p_2 {
    public final w.q.b.l callback;
    public final String script;
    public d0 scope;
    public final JsEngineImpl engine;

    public EvaluateJsJob(JsEngineImpl jsEngineImpl, String script, w.q.b.l callback, w.n.d continuation) {
        super(2, continuation);
        this.engine = jsEngineImpl;
        this.script = script;
        this.callback = callback;
    }

    @Override
    @NotNull
    public final w.n.d<w.l> a(@Nullable Object receiver, @NotNull w.n.d<?> continuation) {
        j.f(continuation, "completion");
        EvaluateJsJob evaluateJsJob = new EvaluateJsJob(this.engine, this.script, this.callback, continuation);
        evaluateJsJob.scope = (d0) receiver;
        return (w.n.d<w.l>) (w.n.d) evaluateJsJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((EvaluateJsJob) (w.n.d) a(receiver, (w.n.d) completion)).c(w.l.a);
    }

    @Override
    @Nullable
    public final Object c(@NotNull Object result) {
        e.w.c.a.v0(result);
        WebView webview = this.engine.webview;
        if (webview != null) {
            String js = w.m.d.l(w.u.f.o(w.u.f.G(w.u.f.F(this.script), null, 1)), " ", null, null, 0, null, null, 62);
            w.q.b.l callback = this.callback;
            // With a null callback the evaluation result is discarded.
            webview.evaluateJavascript(js, callback != null ? new ValueCallbackAdapter(callback) : null);
            return w.l.a;
        }
        // Reached only when webview was never set. If j.k returns, throw null still raises a
        // NullPointerException, so this path never completes normally.
        j.k("webview");
        throw null;
    }
}
