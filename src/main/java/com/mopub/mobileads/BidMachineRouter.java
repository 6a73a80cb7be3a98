/*
 * Copies the creative id from a BidMachine auction result onto the MoPub ad response held by the
 * ad data.
 */
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

import io.bidmachine.models.AuctionResult;

public class BidMachineRouter {

    public static void applyCreativeId(AuctionResult auctionResult, AdData adData) {
        if (auctionResult == null) return;
        if (adData == null) return;

        AdResponse adResponse = adData.getAdResponse();
        // A null auction result, ad data or response leaves everything unchanged.
        if (adResponse != null) {
            adResponse.setNwkCreativeId(auctionResult.getCreativeId());
        }
    }

}
