/*
 * Retry delay tables: one for the Google and Firebase ids, one for Adjust.
 */
package e.a.identity

internal object RetryConfig {
    val retryDelays = intArrayOf(5, 15, 30, 300)
    val adjustRetryDelays = intArrayOf(2)
}
