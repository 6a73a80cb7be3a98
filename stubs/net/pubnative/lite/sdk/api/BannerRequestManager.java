// Stand-in for PubNative's HyBid SDK (the ad SDK is not rebuilt here): a 320x50 banner request.
package net.pubnative.lite.sdk.api;

public class BannerRequestManager extends RequestManager {
}
