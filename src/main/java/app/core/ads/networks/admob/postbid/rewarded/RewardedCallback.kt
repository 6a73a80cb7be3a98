package app.core.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.rewarded.RewardedAdCallback

/**
 * Open subclass of [RewardedAdCallback].
 */
internal open class RewardedCallback : RewardedAdCallback()
