/*
 * Shared RxJava consumer that accepts a ConsentResponse and does nothing with it, acting as a
 * success handler with no effect.
 */
package e.a.i.consentnetwork;

import io.reactivex.functions.Consumer;

public final class NoOpResponseConsumer implements Consumer<ConsentResponse> {
    public static final NoOpResponseConsumer INSTANCE = new NoOpResponseConsumer();

    @Override
    public void accept(ConsentResponse consentResponse) {
        // do nothing
    }
}
