// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its reactive flow: each step runs when the flow is subscribed, on the executors given.
package com.smaato.sdk.flow;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class Flow<T> {

    abstract void run(Consumer<? super T> downstream);

    public static <T> Flow<T> fromCallable(Callable<? extends T> callable) {
        return new Flow<T>() {
            @Override
            void run(Consumer<? super T> downstream) {
                T value;
                try {
                    value = callable.call();
                } catch (Exception e) {
                    // A failing callable throws here, wrapped in a RuntimeException, on whichever
                    // thread runs the flow, whereas a reactive flow hands the error downstream to
                    // the subscriber.
                    throw new RuntimeException(e);
                }
                downstream.accept(value);
            }
        };
    }

    public <R> Flow<R> map(Function<? super T, ? extends R> mapper) {
        Flow<T> upstream = this;
        return new Flow<R>() {
            @Override
            void run(Consumer<? super R> downstream) {
                upstream.run(value -> downstream.accept(mapper.apply(value)));
            }
        };
    }

    public Flow<T> doOnNext(Consumer<? super T> action) {
        Flow<T> upstream = this;
        return new Flow<T>() {
            @Override
            void run(Consumer<? super T> downstream) {
                upstream.run(value -> {
                    action.accept(value);
                    downstream.accept(value);
                });
            }
        };
    }

    public Flow<T> subscribeOn(Executor executor) {
        Flow<T> upstream = this;
        return new Flow<T>() {
            @Override
            void run(Consumer<? super T> downstream) {
                executor.execute(() -> upstream.run(downstream));
            }
        };
    }

    public Flow<T> observeOn(Executor executor) {
        Flow<T> upstream = this;
        return new Flow<T>() {
            @Override
            void run(Consumer<? super T> downstream) {
                upstream.run(value -> executor.execute(() -> downstream.accept(value)));
            }
        };
    }

    public void subscribe() {
        run(value -> {
        });
    }
}
