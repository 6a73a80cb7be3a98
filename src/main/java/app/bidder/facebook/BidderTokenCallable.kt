/*
 * Fetches the Facebook bidder token with the controller's context, substituting an empty string
 * when the provider returns null.
 */
package app.bidder.facebook

import com.facebook.ads.BidderTokenProvider
import java.util.concurrent.Callable

/**
 * Implementation that retrieved Bidder Token for Facebook
 */
class BidderTokenCallable(private val controller: FacebookBidderControllerImpl) : Callable<String> {

    override fun call(): String {
        return BidderTokenProvider.getBidderToken(controller.context) ?: ""
    }
}
