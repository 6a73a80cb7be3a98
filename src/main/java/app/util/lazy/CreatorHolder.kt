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

    /**
     * Returns the stored value, or creates it from [a] the first time.
     */
    fun getInstance(a: A): T = value ?: synchronized(this) {
        value ?: creator!!.invoke(a).also { value = it; creator = null }
    }

    fun create(a: A): T = getInstance(a)
}
