package analytics.event

/**
 * The answer to an offer completion request: success, or the error code and message. It is a load result, so
 * that a request that timed out stands beside it as a [LoadResult.Failure].
 */
sealed class OfferCompletionResult : LoadResult() {
    object Success : OfferCompletionResult()

    /**
     * A timed-out request is not an Error here. It stands beside this class as the load result's
     * failure.
     */
    class Error(val code: Int, val message: String) : OfferCompletionResult()
}
