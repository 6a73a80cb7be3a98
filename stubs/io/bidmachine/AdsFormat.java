// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): the ad formats a mediation config names.
package io.bidmachine;

public enum AdsFormat {
    Banner_320x50, Banner_728x90, InterstitialStatic
}
