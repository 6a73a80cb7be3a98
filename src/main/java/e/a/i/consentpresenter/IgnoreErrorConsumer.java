/*
 * Shared RxJava error consumer that discards every throwable; the activity presenter uses it in
 * doOnError on the fragment's event stream.
 */
package e.a.i.consentpresenter;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        // do nothing
    }
}
