// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a loaded rewarded ad, handed to the event listener.
package com.smaato.sdk.rewarded;

public abstract class RewardedInterstitialAd {
}
