/*
 * Holds a list of click tracking URL strings and one click-through URL string, and returns both
 * exactly as passed in.
 */
package com.yandex.mobile.ads.video.models.ad;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class VideoClicks {
    private final List<String> mClickTrackings;
    private final String       mClickThrough;
    
    public VideoClicks(List<String> clickTrackings, String clicThrough) {
        // The list is stored by reference, not copied, so later changes made through the caller's
        // list show up in getClickTrackings.
        mClickTrackings = clickTrackings;
        mClickThrough = clicThrough;
    }
    
    /**
     * @return all click trackings urls.
     */
    public List<String> getClickTrackings() {
        return mClickTrackings;
    }
    
    /**
     * @return click url.
     */
    public String getClickThrough() {
        return mClickThrough;
    }
}
