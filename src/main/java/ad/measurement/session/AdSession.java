package ad.measurement.session;

import android.view.View;

import com.iab.omid.library.hyprmx.adsession.FriendlyObstructionPurpose;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.events.TrackingListener;

/**
 * The Open Measurement session of one ad: it holds the OM SDK's session, its view and obstructions, and hands out
 * the listener of the video's events.
 */
public interface AdSession {
    @Nullable
    com.iab.omid.library.hyprmx.adsession.AdSession getAdSession();

    void setAdSession(@Nullable com.iab.omid.library.hyprmx.adsession.AdSession session);

    /**
     * The obstruction view must be non-null. The reason detail may be null and is passed through
     * as given.
     */
    void addObstruction(@NotNull View friendlyObstruction, @NotNull FriendlyObstructionPurpose purpose, @Nullable String reasonDetail);

    void endSession();

    void clearObstructions();

    void registerAdView(@NotNull View adView);

    /**
     * Start reports this duration and volume. The returned listener may drop every event, as
     * JavascriptResponse does for sessions without media events.
     */
    @NotNull
    TrackingListener createVideoEvents(float duration, float volume);
}
