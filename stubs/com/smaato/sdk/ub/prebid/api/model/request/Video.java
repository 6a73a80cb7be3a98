// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the video of an impression (OpenRTB), made with its builder, whose values it keeps.
package com.smaato.sdk.ub.prebid.api.model.request;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Video {

    public final Builder values;

    private Video(Builder values) {
        this.values = values;
    }

    public static Video buildWith(Consumer<Builder> filler) {
        Builder builder = new Builder();
        filler.accept(builder);
        return new Video(builder);
    }

    public static final class Builder {
        public int w;
        public int h;
        public int startdelay;
        public int boxingallowed;
        public int skip;
        public int skipmin;
        public int linearity;
        public Set<Integer> playbackmethod;
        public Set<Integer> protocols;
        public int minduration;
        public int maxduration;
        public List<String> mimes;
        public Map<String, Object> ext;
        public Set<Integer> api;
    }
}
