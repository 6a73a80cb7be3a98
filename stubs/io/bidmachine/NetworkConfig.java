// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): the config of a network it mediates.
package io.bidmachine;

public abstract class NetworkConfig {
}
