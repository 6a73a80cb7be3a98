package app.util.lazy

/**
 * Holds a (creator, value) pair.
 */
open class CreatorHolder<T : Any, A : Any>(creator: (A) -> T) {
    /**
     * Cleared to null once a value exists, as in ParameterizedLazy.
     */
    protected var creator: ((A) -> T)? = creator

    @Volatile
    protected var value: T? = null
}
