/*
 * Shared stateless consumer for boolean streams whose values need no handling.
 */
package app.consent.ads2;

import io.reactivex.functions.Consumer;

public final class BooleanNoOpConsumer implements Consumer<Boolean> {
    public static final BooleanNoOpConsumer INSTANCE = new BooleanNoOpConsumer();

    // Ignores the value.
    @Override
    public final void accept(Boolean value) {
    }
}
