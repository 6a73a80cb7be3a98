// Stand-in for Facebook Audience Network's bidder token (the ad SDK is not rebuilt here): a random token made once the
// SDK is initialized, none before.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return AudienceNetworkAds.isInitialized(context) ? UUID.randomUUID().toString() : null;
    }
}
