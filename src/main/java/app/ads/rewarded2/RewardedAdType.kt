package app.ads.rewarded2

import ads.session.AdFormat2
import ad.factory.BaseAdFactory

/**
 * Factory bound to the rewarded format; behaviour comes from the base factory.
 */
object RewardedAdType : BaseAdFactory(AdFormat2.REWARDED)
