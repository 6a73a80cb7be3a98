// Stand-in for PubNative's HyBid SDK (the ad SDK is not rebuilt here): the integration types of a request.
package net.pubnative.lite.sdk.models;

public enum IntegrationType {
    HEADER_BIDDING, IN_APP_BIDDING, STANDALONE
}
