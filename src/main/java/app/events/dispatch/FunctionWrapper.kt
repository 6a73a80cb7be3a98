package app.events.dispatch

/**
 * Adapts a Kotlin function to the mapper interface.
 */
internal class FunctionWrapper<T, R>(private val function: (T) -> R) : u.b.a0.j<T, R> {
    override fun apply(t: T): R = function(t)

}
