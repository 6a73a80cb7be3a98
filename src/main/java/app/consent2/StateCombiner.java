package app.consent2;

/**
 * Shared combiner instance for the six-source detailed state stream.
 */
public final class StateCombiner implements u.b.a0.i {
    public static final StateCombiner INSTANCE = new StateCombiner();
}
