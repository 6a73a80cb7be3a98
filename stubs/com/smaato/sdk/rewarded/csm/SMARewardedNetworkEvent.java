// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a mediated network's rewarded adapter, found by its network name.
package com.smaato.sdk.rewarded.csm;

public interface SMARewardedNetworkEvent {
    String getNetworkName();
}
