// Stand-in for MoPub's Facebook native ad renderer and its view binder (the ad SDKs are not rebuilt
// here): the template layout; the view ids are taken and not used.
package com.mopub.nativeads;

public class FacebookAdRenderer extends TemplateRenderer {

    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        super(viewBinder.layoutId);
    }

    public static class FacebookViewBinder {

        final int layoutId;

        private FacebookViewBinder(int layoutId) {
            this.layoutId = layoutId;
        }

        public static class Builder {
            private final int layoutId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder advertiserNameId(int id) { return this; }

            public Builder textId(int id) { return this; }

            public Builder callToActionId(int id) { return this; }

            public Builder adIconViewId(int id) { return this; }

            public Builder mediaViewId(int id) { return this; }

            public Builder adChoicesRelativeLayoutId(int id) { return this; }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(layoutId);
            }
        }
    }
}
