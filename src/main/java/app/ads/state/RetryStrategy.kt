/*
 * Contract for successive retry delays that can be replaced or restarted.
 */
package app.ads.state

interface RetryStrategy {

    val nextDelay: Long

    fun setStrategy(value: List<Long>)

    fun reset()
}
