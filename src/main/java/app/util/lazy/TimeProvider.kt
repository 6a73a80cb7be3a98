/*
 * Exposes the current time in milliseconds as a property, implemented by SystemTimeProvider.
 */
package app.util.lazy

interface TimeProvider {
    val currentTimeMillis: Long
}
