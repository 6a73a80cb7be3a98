/*
 * Makes the rewarded ad type a single shared factory bound to AdType.REWARDED.
 */
package app.ads.rewarded2

import ads.session.AdType
import ad.factory.BaseAdFactory

object RewardedAdType : BaseAdFactory(AdType.REWARDED)
