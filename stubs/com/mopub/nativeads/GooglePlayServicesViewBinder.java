// Stand-in for MoPub's Google native ad view binder (the ad SDKs are not rebuilt here): the
// template layout; the view ids are taken and not used.
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder {

    final int layoutId;

    private GooglePlayServicesViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) { return this; }

        public Builder textId(int id) { return this; }

        public Builder mediaLayoutId(int id) { return this; }

        public Builder iconImageId(int id) { return this; }

        public Builder callToActionId(int id) { return this; }

        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder(layoutId);
        }
    }
}
