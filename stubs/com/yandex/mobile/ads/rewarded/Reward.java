// Stand-in for the Yandex ads SDK's reward (the ad SDK is not rebuilt here): its type and amount.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    String getType();

    int getAmount();
}
