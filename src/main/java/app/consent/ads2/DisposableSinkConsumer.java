/*
 * Singleton Disposable consumer with an empty body, behaving exactly like DisposableConsumer
 * wherever it is passed.
 */
package app.consent.ads2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisposableSinkConsumer implements Consumer<Disposable> {
    public static final DisposableSinkConsumer INSTANCE = new DisposableSinkConsumer();

    // Ignores the disposable.
    @Override
    public final void accept(Disposable value) {
    }
}
