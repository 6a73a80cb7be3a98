package app.bid.adapter

import ads.session.AdNetwork

/**
 * Provide base configuration options for bidding [BidAdapter].
 */
public interface AdConfig {

    public val adNetwork: AdNetwork
    public val adUnitName: String
    public val adGroupName: String

    /**
     * False if current ad network (or certain placement) should be ignored, e.g. by app config.
     */
    public val isEnabled: Boolean

    /**
     * Method that provides check for SDK initialization status of certain network.
     * Need to decide when appropriate request should or shouldn't to be executed.
     */
    public val isInitialized: Boolean
}
