/*
 * Joins both contracts into one type, which MoPubRewardedDelegate fills by forwarding.
 */
package ads.mopub.rewarded

import app.ads.mediation.MoPubRewardedWrapper
import app.ads.mediation.mopub.MoPubAdUnitProvider

internal interface MoPubRewardedMediator : MoPubAdUnitProvider, MoPubRewardedWrapper
