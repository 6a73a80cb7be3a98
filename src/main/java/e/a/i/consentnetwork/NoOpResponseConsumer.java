package e.a.i.consentnetwork;

import u.b.a0.e_2;

/**
 * Placeholder success consumer that ignores the response.
 */
public final class NoOpResponseConsumer implements e_2<ConsentResponse> {
    public static final NoOpResponseConsumer INSTANCE = new NoOpResponseConsumer();

    @Override
    public void accept(ConsentResponse consentResponse) {
        // do nothing
    }
}
