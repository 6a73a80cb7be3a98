package app.storage.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ads.AdState;
import app.ads.RequestFactory;
import app.config.Config;
import app.data.prefs.Preferences;
import app.events.EventBus;
import app.files.FileStore;
import app.tracking.Tracker;
import app.tracking.TrackingLog;
import app.tracking.ViewabilityEntry;
import image.cache.ActivityAdHandler;
import image.cache.JsBridge;

/**
 * Adds shared ad-session services to ApplicationModule. Every getter is declared non-null except
 * getCurrentUrl.
 */
public interface Environment2 extends ApplicationModule {
    @NotNull
    String getSessionState();

    @NotNull
    RequestFactory getRequestFactory();

    @NotNull
    Preferences getPreferences();

    @NotNull
    AdState getAdState();

    @NotNull
    Config getConfig();

    @NotNull
    FileStore getFileStore();

    @NotNull
    Tracker getTracker();

    @NotNull
    EventBus getEventBus();

    @NotNull
    JsBridge getJsBridge();

    long getElapsedMillis();

    @NotNull
    p.a.g2.p_2<ViewabilityEntry> getViewabilityEntries();

    @NotNull
    ActivityAdHandler getAdHandler();

    @NotNull
    TrackingLog getTrackingLog();

    /**
     * May be null; callers must handle having no current URL.
     */
    @Nullable
    String getCurrentUrl();
}
