// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a screen orientation.
package io.bidmachine;

public enum Orientation {
    Portrait, Landscape
}
