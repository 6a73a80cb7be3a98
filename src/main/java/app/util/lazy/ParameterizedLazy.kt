package app.util.lazy

/**
 * Try to do same as Lazy.
 * But in case of we need inside of getOrCreate some parameters, this class can help.
 */
open class ParameterizedLazy<T : Any, A : Any> constructor(creator: (A) -> T) {
    /**
     * Nullable so the creator can be released after its single use.
     */
    protected var creator: ((A) -> T)? = creator

    /**
     * Volatile lets the unlocked fast path in getOrCreate see a value published by another thread.
     */
    @Volatile
    protected var _value: T? = null

    /**
     * Returns stored value or error, if it was null
     */
    val value: T
        get() = requireNotNull(_value) { "Required value was null." }

    /**
     * Returns the stored value; it must have been created before.
     */
    fun create(): T = value

    operator fun get(a: A): T = getOrCreate(a)

    /**
     * Returns stored value or create new value and return it
     * @param a - parameters to create value
     */
    fun getOrCreate(a: A): T = _value ?: synchronized(this) {
        // The second null check under the lock keeps a racing caller from invoking the creator
        // twice; the creator is dropped once the value is stored, so the argument of later calls
        // is ignored.
        _value ?: creator!!.invoke(a).also { _value = it; creator = null }
    }
}
