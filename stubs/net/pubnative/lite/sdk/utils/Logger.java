// Stand-in for PubNative's HyBid SDK (the ad SDK is not rebuilt here): its logger's levels.
package net.pubnative.lite.sdk.utils;

public class Logger {
    public enum Level {
        verbose, debug, info, warning, error, none
    }
}
