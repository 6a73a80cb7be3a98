/*
 * Turns a parsed VAST ad into lookup tables of tracking URLs, then fires the matching URLs as
 * playback events arrive. The constructor groups progress trackers by whole second and other
 * trackers by event name. It also builds impression URLs, viewability URLs grouped by impression
 * id, and an error list taken from the ad's click tracking URLs. Each event callback looks up its
 * list and passes it to sendUrls, which skips invalid URLs and launches one coroutine per URL in
 * this scope on the IO dispatcher. Resume and pause send nothing.
 */
package app.tracking;

import android.webkit.URLUtil;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.network.NetworkController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import app.vast.model.Impression;
import app.vast.model.Tracking;
import app.vast.model.ViewableImpression;
import app.vast.model.VastAd;

import app.events.TrackingListener;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Processes all the tracking and ad statistics.
 */
public final class VastTrackingListener implements TrackingListener, CoroutineScope {

    /**
     * The parent job for every tracking coroutine; getCoroutineContext adds the IO dispatcher to
     * it.
     */
    public final CompletableJob scope;

    /**
     * Map of urls to call to report progress, keyed by second.
     */
    public final Map<Long, List<String>> progressUrls;

    /**
     * List of impression urls
     */
    public final List<String> impressionUrls;

    /**
     * Map of tracking urls with the event name as the key
     */
    public final Map<String, List<String>> trackingUrls;

    /**
     * Urls fired when an error is reported.
     */
    public final List<String> errorUrls;

    /**
     * Viewability urls for firing viewability tracking.
     */
    public final Map<String, List<String>> viewabilityUrls;

    /**
     * The assert to control what thread calls are allowed on.
     */
    @NotNull
    public final ThreadAssert threadAssert;

    /**
     * Held here so the tracking coroutine, which receives this listener, can reach the network.
     */
    @NotNull
    public final NetworkController networkController;

    /**
     * @param vastAd the VAST ad used to generate tracking
     */
    public VastTrackingListener(@NotNull VastAd vastAd, @NotNull NetworkController networkController, @NotNull ThreadAssert threadAssert) {
        super();
        this.networkController = networkController;
        this.threadAssert = threadAssert;
        // Job(null) creates a root job with no parent.
        this.scope = JobKt.Job(null);
        HashMap<Long, List<String>> tempUrls = new HashMap<Long, List<String>>();
        // Only "progress" trackers with a non-blank URL are kept; blank ones are dropped from both
        // tracker maps.
        List<Tracking> allProgress = vastAd.linear.trackings.stream()
                .filter(it -> {
                    return Intrinsics.areEqual(it.event, "progress") && !StringsKt.isBlank(it.value);
                }).collect(Collectors.toList());
        for (Tracking tracking : allProgress) {
            // Offsets are in milliseconds and integer division truncates, so offsets 1500 and 1999
            // both land under key 1.
            long key = tracking.offset / 1000;
            List<String> urls = Optional.ofNullable((tempUrls.get(key))).orElse(new ArrayList<>());
            // The list is copied into a mutable list, appended to and put back, so trackers
            // sharing a key accumulate in document order.
            urls = CollectionsKt.toMutableList(urls);
            urls.add(tracking.value);
            tempUrls.put(key, urls);
        }
        progressUrls = tempUrls;
        List<Impression> impressions = vastAd.impressions;
        List<String> tempImpressionUrls = impressions.stream()
                .map(it -> it.value)
                .collect(Collectors.toList());
        impressionUrls = tempImpressionUrls;
        // Every non-progress tracker with a non-blank URL goes here, grouped by event name such as
        // "start" or "complete".
        List<Tracking> allTracking = vastAd.linear.trackings.stream()
                .filter(it -> {
                    return !(Intrinsics.areEqual(it.event, "progress") || StringsKt.isBlank(it.value));
                }).collect(Collectors.toList());
        Map<String, List<String>> tempTrackers = new HashMap<String, List<String>>();
        for (Tracking tracker : allTracking) {
            String key = tracker.event;
            List<String> urls = Optional.ofNullable((tempTrackers.get(key))).orElse(new ArrayList<>());
            urls = CollectionsKt.toMutableList(urls);
            urls.add(tracker.value);
            tempTrackers.put(key, urls);
        }
        trackingUrls = tempTrackers;
        // The list that onError fires is filled from the ad's click tracking URLs.
        errorUrls = vastAd.getClickTrackingUrls();
        Map<String, List<String>> tempViewability = new HashMap<>();
        List<ViewableImpression> allViewability = vastAd.viewableImpressions;
        // Grouped by impression id; onViewable reads the "Viewable" key and onNotViewable reads
        // the "NotViewable" key.
        for (ViewableImpression impression : allViewability) {
            String key = impression.id;
            List<String> urls = Optional.ofNullable((tempViewability.get(key))).orElse(new ArrayList<>());
            urls = CollectionsKt.toMutableList(urls);
            urls.add(impression.value);
            tempViewability.put(key, urls);
        }
        viewabilityUrls = tempViewability;
    }

    /**
     * Sends all valid urls in the given list; called for every tracking event.
     *
     * @param urls the urls to send
     */
    public final void sendUrls(@NotNull List<String> urls) {
        threadAssert.runningOnMainThread();
        for (String url : urls) {
            // An invalid URL is skipped without logging, and the remaining URLs are still sent.
            if (!URLUtil.isValidUrl(url)) {
                continue;
            }

            HyprMXLog.d("Sending tracking to " + url);
            // Each URL gets its own coroutine, launched in this scope so it runs on the IO
            // dispatcher under the scope job.
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> SendTrackingCoroutineKt.sendTrackingCoroutine(this, url, continuation));
        }
    }

    @Override
    public void onImpression() {
        sendUrls(impressionUrls);
    }

    @Override
    public void onViewable() {
        List<String> viewUrls = viewabilityUrls.get("Viewable");
        if (viewUrls != null) {
            sendUrls(viewUrls);
        }
    }

    @Override
    public void onNotViewable() {
        List<String> viewUrls = viewabilityUrls.get("NotViewable");
        if (viewUrls != null) {
            sendUrls(viewUrls);
        }
    }

    @Override
    public void onStart() {
        List<String> urls = trackingUrls.get("start");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSkip() {
        List<String> urls = trackingUrls.get("skip");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    /**
     * Closing fires both the "close" and the "closeLinear" lists, in that order, when present.
     */
    @Override
    public void onClose() {
        List<String> urls = trackingUrls.get("close");
        if (urls != null) {
            sendUrls(urls);
        }

        urls = trackingUrls.get("closeLinear");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onError() {
        sendUrls(errorUrls);
    }

    @Override
    public void onProgress(long progressSeconds) {
        // The seconds value must match a key exactly: a call with 1 fires the trackers at offsets
        // 1000–1999 ms, and a second that is never reported never fires its trackers.
        List<String> urls = progressUrls.get(progressSeconds);
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onFirstQuartile() {
        List<String> urls = trackingUrls.get("firstQuartile");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onMidpoint() {
        List<String> urls = trackingUrls.get("midpoint");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onThirdQuartile() {
        List<String> urls = trackingUrls.get("thirdQuartile");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onComplete() {
        List<String> urls = trackingUrls.get("complete");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    @Override
    public void onCreativeView() {
        List<String> urls = trackingUrls.get("creativeView");
        if (urls != null) {
            sendUrls(urls);
        }
    }

    /**
     * Coroutines from sendUrls run in this scope, combined with the IO dispatcher.
     */
    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        // Adds the IO dispatcher to the scope job, so tracking requests run off the main thread.
        return scope.plus(Dispatchers.getIO());
    }
}
