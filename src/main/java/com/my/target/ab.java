/*
 * Post-processes a dl object after it is produced. It may hand the object's cm() data, as a string
 * together with the config's slot id, to the object returned by iz.U. It may also gather images
 * from cc() for a single jb call. The same nativeAd is always returned, so this step only adds
 * side effects.
 */
package com.my.target;

import android.content.Context;

import com.my.target.common.models.ImageData;

import java.util.ArrayList;

/**
 * Saves the ad's data to the disk cache and preloads its images.
 */
public class ab extends d<dl> {

    private ab() {

    }

    public static ab m() {
        return new ab();
    }

    @Override
    public dl a(dl nativeAd, a adConfig, Context context) {

        // Storing happens only when the cache period is positive, the object is not already marked
        // cached and cm() is non-null; a zero or negative period skips it.
        if (adConfig.getCachePeriod() > 0L && !nativeAd.isCached() && nativeAd.cm() != null) {

            iz diskCache = iz.U(context);
            int slotId = adConfig.getSlotId();
            if (diskCache != null) {
                diskCache.a(slotId, nativeAd.cm().toString(), false);
            } else {
                ah.a("unable to open disk cache and save data for slotId " + slotId);
            }
        }

        int cachePolicy = adConfig.getCachePolicy();
        // Images are collected only for cache policy 0 or 1; any other value skips the whole image
        // step.
        if (cachePolicy == 0 || cachePolicy == 1) {

            ArrayList<ImageData> imageDataList = new ArrayList<ImageData>();

            // Up to eight images per item of cc() are added in a fixed order, skipping null ones;
            // the same image appearing in several items is added again each time.
            for (da nativeAdImages : nativeAd.cc()) {
                ImageData statusIcon = nativeAdImages.getStatusIcon();
                ImageData coins = nativeAdImages.getCoinsIcon();
                ImageData gotoApp = nativeAdImages.getGotoAppIcon();
                ImageData icon = nativeAdImages.getIcon();
                ImageData labelIcon = nativeAdImages.getLabelIcon();
                ImageData bubblesIcon = nativeAdImages.getBubbleIcon();
                ImageData highlightIcon = nativeAdImages.getItemHighlightIcon();
                ImageData crossNotif = nativeAdImages.getCrossNotifIcon();

                if (statusIcon != null) {
                    imageDataList.add(statusIcon);
                }
                if (coins != null) {
                    imageDataList.add(coins);
                }
                if (gotoApp != null) {
                    imageDataList.add(gotoApp);
                }
                if (icon != null) {
                    imageDataList.add(icon);
                }
                if (labelIcon != null) {
                    imageDataList.add(labelIcon);
                }
                if (bubblesIcon != null) {
                    imageDataList.add(bubblesIcon);
                }
                if (highlightIcon != null) {
                    imageDataList.add(highlightIcon);
                }
                if (crossNotif != null) {
                    imageDataList.add(crossNotif);
                }
            }

            // An ad with no non-null images makes no jb call at all.
            if (imageDataList.size() > 0) {
                jb.g(imageDataList).W(context);
            }
        }
        return nativeAd;
    }
}
