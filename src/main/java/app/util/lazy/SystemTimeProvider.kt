/*
 * TimeProvider that reads the system wall clock again on every property access.
 */
package app.util.lazy

class SystemTimeProvider : TimeProvider {
    override val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
