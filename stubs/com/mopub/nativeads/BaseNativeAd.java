// Stand-in for the MoPub SDK's native ad (the MoPub ad SDK is not rebuilt here).
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
