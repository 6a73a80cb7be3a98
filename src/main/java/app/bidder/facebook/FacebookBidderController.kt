package app.bidder.facebook

import e.a.a.e0.d.config.FacebookConfig

interface FacebookBidderController {
    /**
     * Facebook SDK is initialized and ready for the real work
     */
    fun isInitialized() : Boolean

    var config: FacebookConfig

    val settingsId: String

    /**
     * Empty until the token has been fetched.
     */
    val bidderToken: String
}
