package analytics.event

/**
 * The answer to an offer completion request: success, or the error code and message.
 */
sealed class OfferCompletionResult : LoadResult() {
    object Success : OfferCompletionResult()

    class Error(val code: Int, val message: String) : OfferCompletionResult()
}
