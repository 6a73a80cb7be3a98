package app.core.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Open subclass of [RewardedAdLoadCallback].
 */
internal open class RewardedLoadCallback : RewardedAdLoadCallback()
