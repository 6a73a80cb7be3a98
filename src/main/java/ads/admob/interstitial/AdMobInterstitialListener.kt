package ads.admob.interstitial

import com.google.android.gms.ads.AdListener

/**
 * Callbacks of an AdMob [com.google.android.gms.ads.InterstitialAd]; each user overrides only the
 * events it needs.
 */
internal open class AdMobInterstitialListener : AdListener()
