// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the banner of an impression (OpenRTB), made with its builder, whose values it keeps.
package com.smaato.sdk.ub.prebid.api.model.request;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;
import java.util.Set;

public final class Banner {

    public final Builder values;

    private Banner(Builder values) {
        this.values = values;
    }

    public static Banner buildWith(Consumer<Builder> filler) {
        Builder builder = new Builder();
        filler.accept(builder);
        return new Banner(builder);
    }

    public static final class Builder {
        public String id;
        public int w;
        public int h;
        public Set<Integer> api;
        public List<String> mimes;
    }
}
