// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its tracker of beacon URLs.
package com.smaato.sdk.core.tracker;

public class BeaconTracker {
}
