// Stand-in for PubNative's HyBid SDK (the ad SDK is not rebuilt here): a 728x90 leaderboard request.
package net.pubnative.lite.sdk.api;

public class LeaderboardRequestManager extends RequestManager {
}
