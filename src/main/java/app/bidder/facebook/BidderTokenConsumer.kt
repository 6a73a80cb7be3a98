package app.bidder.facebook

import io.reactivex.functions.Consumer

/**
 * Stores the retrieved Bidder Token for Facebook when it is not empty
 */
class BidderTokenConsumer(private val controller: FacebookBidderControllerImpl) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(token: Any) {
        // Empty tokens are dropped so an earlier non-empty token is not overwritten.
        if ((token as String).isNotEmpty()) {
            controller.bidderToken = token
        }
    }
}
