// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): the callback of its initialization.
package io.bidmachine;

public interface InitializationCallback {
    void onInitialized();
}
