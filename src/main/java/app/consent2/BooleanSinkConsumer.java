package app.consent2;

/**
 * Accepts a Boolean and does nothing; used as a pass-through side effect.
 */
public final class BooleanSinkConsumer implements u.b.a0.e_2 {
    public static final BooleanSinkConsumer INSTANCE = new BooleanSinkConsumer();

    @Override // u.b.a0.e_2
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
