// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the registry of its unified-bidding module, built from the caller's options.
package com.smaato.sdk.ub;

import com.smaato.sdk.core.di.DiRegistry;

import java.util.Map;

public final class DiUnifiedBidding {

    public static DiRegistry createRegistry(Map<String, String> options) {
        // Ignores the options and binds nothing, unlike the SDK, whose registry binds the module's
        // classes.
        return DiRegistry.of(registry -> {
        });
    }
}
