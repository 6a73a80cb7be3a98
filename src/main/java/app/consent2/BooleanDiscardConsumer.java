package app.consent2;

public final class BooleanDiscardConsumer implements u.b.a0.e_2 {
    public static final BooleanDiscardConsumer INSTANCE = new BooleanDiscardConsumer();

    @Override // u.b.a0.e_2
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
