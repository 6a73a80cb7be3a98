/*
 * Raised when a cache download gets a non-successful response, and keeps its status code.
 */
package app.cache.callback

internal data class CacheException(val errorCode: Int) :
    Exception("Error during caching, error code: $errorCode")
