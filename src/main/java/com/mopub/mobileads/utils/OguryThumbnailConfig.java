/*
 * Mutable holder of thumbnail placement settings (margins, maximum size, gravity text and a
 * logging flag), all set directly through public fields.
 */
package com.mopub.mobileads.utils;

public class OguryThumbnailConfig {

    public int xMargin;
    public int yMargin;
    public int leftMargin;
    public int topMargin;
    public int maxWidth;
    public int maxHeight;
    public String gravity = "";
    public Boolean logWhiteListedActivities = false;

    public OguryThumbnailConfig() {
        // Empty Constructor
    }
}
