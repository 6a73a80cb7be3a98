package ad.measurement.session

import com.hyprmx.android.sdk.network.NetworkController
import com.iab.omid.library.hyprmx.adsession.Partner

/**
 * The Open Measurement set-up that the offer SDK's core hands over: the partner the sessions are made for and the
 * OM SDK's JS library ([sessionId], null until it is fetched), which each OmAdSession is built from.
 */
class AdSessionTracker(val networkController: NetworkController, val partner: Partner) : SessionOwner {
    /**
     * Stays null until the JS library is fetched, so every reader must handle null.
     */
    var sessionId: String? = null
}
