// Stand-in for Google Mobile Ads' reward (the ad SDK is not rebuilt here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
