// Stand-in for MoPub's BidMachine adapter configuration (the ad SDKs are not rebuilt here): the class
// that the MoPub SDK loads by name when it starts.
package com.mopub.mobileads;

public class BidMachineAdapterConfiguration {
}
