// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): where its flows run: a background pool and the main thread.
package com.smaato.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Schedulers {

    private final Executor io = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public Executor io() {
        return io;
    }

    public Executor main() {
        return main::post;
    }
}
