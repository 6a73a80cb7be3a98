package app.sdk.internal.network.config

/**
 * Headers sent with every request, and the certificate hashes pinned by default (none).
 */
object HttpDefaults {
    val defaultHeaders: Map<String, String> = mapOf("Accept" to "application/json")
    /**
     * Empty, so HttpRequestBuilder skips the pinning check when these are used.
     */
    val defaultHashes: Set<String> = emptySet()
}
