/*
 * A contract for reporting one bid attempt together with its ad type.
 */
package bid.attempt

import ads.session.AdType

internal interface BidAttemptLogger {

    fun logAttempt(adType: AdType, attemptData: BidAttemptData)
}
