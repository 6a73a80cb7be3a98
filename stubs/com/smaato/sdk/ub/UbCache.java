// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its cache of unified-bidding bids.
package com.smaato.sdk.ub;

public class UbCache {
}
