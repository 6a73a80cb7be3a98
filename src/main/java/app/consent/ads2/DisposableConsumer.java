/*
 * Shared stateless consumer that receives a Disposable and does nothing, filling an RxJava
 * callback slot.
 */
package app.consent.ads2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableConsumer implements Consumer<Disposable> {
    public static final DisposableConsumer INSTANCE = new DisposableConsumer();

    // Ignores the disposable.
    @Override
    public final void accept(Disposable value) {
    }
}
