// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the presenter of a loaded rewarded ad.
package com.smaato.sdk.core.ad;

public interface RewardedAdPresenter extends AdPresenter {
}
