/*
 * Contract for an object that supplies, on top of ApplicationModule, the ad being shown and the
 * helpers used around it: a web view client, timers and a page-time recorder, progress tracking, a
 * network monitor, an event bus, a JS bridge, a dialog handler and an activity result listener.
 */
package app.storage.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ad.requirements.Ad;
import analytics.event.CloseActionHandler;
import app.ad.controller.Scheduler;
import app.ad.controller.TrackingWebViewClient;
import app.ad.result.ActivityResultListener;
import app.network.monitor.NetworkMonitor;
import app.recorder.AdState;
import app.recorder.EventBus;
import kotlinx.coroutines.channels.ReceiveChannel;
import app.tracking.ViewabilityEntry;
import image.cache.ActivityAdHandler;
import image.cache.JsBridge;

public interface Environment2 extends ApplicationModule {
    @NotNull
    String getCatalogFrameParams();

    @NotNull
    TrackingWebViewClient getWebviewClient();

    @NotNull
    Ad getAd();

    @NotNull
    AdState getPageTimeRecorder();

    @NotNull
    Scheduler getPageReadyTimer();

    @NotNull
    CloseActionHandler getAdProgressTracking();

    @NotNull
    NetworkMonitor getNetworkConnectionMonitor();

    @NotNull
    EventBus getVideoTrackingDelegate();

    @NotNull
    JsBridge getMraidJSInterface();

    /**
     * Plain milliseconds as a long; the point it counts from is left to the implementation.
     */
    long getElapsedMillis();

    /**
     * Consumers receive ViewabilityEntry values from this channel.
     */
    @NotNull
    ReceiveChannel<ViewabilityEntry> getTrampolineChannel();

    @NotNull
    ActivityAdHandler getInternetConnectionDialog();

    @NotNull
    ActivityResultListener getActivityResultListener();

    /**
     * The only nullable getter here, so callers must handle a missing URL.
     */
    @Nullable
    String getCurrentUrl();
}
