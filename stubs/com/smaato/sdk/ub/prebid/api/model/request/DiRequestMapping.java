// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the DI registrations of its pre-bid request mapping (the project's app.prebid.request.mapping
// factories) and the banner (a) and video (b) choices of an impression, for a phone or a tablet.
package com.smaato.sdk.ub.prebid.api.model.request;

import com.smaato.sdk.core.di.DiRegistry;

import app.prebid.request.mapping.FactoryRegistrar;

public final class DiRequestMapping {

    public static DiRegistry createRegistry() {
        return DiRegistry.of(FactoryRegistrar.INSTANCE);
    }

    public static final class a {
        public final boolean isTablet;

        public a(boolean isTablet, byte unused) {
            this.isTablet = isTablet;
        }
    }

    public static final class b {
        public final boolean isTablet;

        public b(boolean isTablet, byte unused) {
            this.isTablet = isTablet;
        }
    }
}
