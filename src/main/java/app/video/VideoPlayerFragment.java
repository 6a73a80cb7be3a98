/*
 * Hosts the video player and maps fragment lifecycle callbacks onto the player view and presenter.
 * onViewCreated binds the VideoView, container and overlay, attaches the listeners and signals
 * ViewCreated. onPause reports the position, pauses and cancels the presenter's countdown job.
 * onResume restarts playback, or defers a seek until the video is prepared, then relaunches the
 * countdown. onDestroyView detaches listeners and views, and onDestroy cancels the scope. Both
 * fields are cast to VideoPlayerViewImpl and VideoPlayerPresenterImpl, so other implementations
 * would fail with ClassCastException.
 */
package app.video;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.lorrafen.sort.puzzle.R;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import app.webview.navbar.VideoController2;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class VideoPlayerFragment extends Fragment implements CoroutineScope {

    public final VideoPlayerView videoPlayerView;

    public final VideoPlayerPresenter presenter;

    public final CoroutineScope scope;

    @Override
    public void onConfigurationChanged(@NotNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // After a configuration change such as rotation, the existing overlay gets fresh
        // bottom-centre layout params for the new size.
        VideoPlayerViewImpl playerView = (VideoPlayerViewImpl) ((VideoPlayerPresenterImpl) this.presenter).videoPlayerView;
        RelativeLayout overlay = playerView.overlayLayout;
        if (overlay != null) {
            overlay.setLayoutParams(VideoController2.createBottomCenterLayoutParams(playerView.context));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This scope is also the fragment's coroutine context, so cancelling it stops coroutines
        // launched through the fragment.
        CoroutineScopeKt.cancel(scope, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoPlayerViewImpl playerView = (VideoPlayerViewImpl) this.videoPlayerView;
        // Prepared and error listeners are cleared so callbacks no longer reach the player view
        // after its views are gone.
        playerView.videoView.setOnPreparedListener(null);
        playerView.videoView.setOnErrorListener(null);
        ViewGroup container = playerView.container;
        if (container != null) {
            container.setOnClickListener(null);
        }
        ViewGroup container1 = playerView.container;
        if (container1 != null) {
            container1.removeAllViews();
        }
        RelativeLayout overlay = playerView.overlayLayout;
        if (overlay != null) {
            overlay.removeAllViews();
        }
        // Nulling the overlay makes the next onViewCreated build a new one instead of reusing a
        // detached view.
        playerView.overlayLayout = null;
    }

    @Override
    public void onPause() {
        VideoPlayerPresenterImpl playerPresenter = (VideoPlayerPresenterImpl) this.presenter;
        ((VideoPlayerViewImpl) playerPresenter.videoPlayerView).pausePlayback();
        // pausePlayback has already offered ProgressChanged with the current position, so the
        // countdown is cancelled only after the position is recorded.
        Job j = playerPresenter.job;
        if (j != null) {
            j.cancel((CancellationException) null);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerPresenterImpl playerPresenter = (VideoPlayerPresenterImpl) this.presenter;
        // Only a stopped video is resumed, so resuming while already playing does not start a
        // second countdown.
        if (!((VideoPlayerViewImpl) playerPresenter.videoPlayerView).videoView.isPlaying()) {
            int progress = playerPresenter.progress;
            VideoPlayerViewImpl playerView = (VideoPlayerViewImpl) playerPresenter.videoPlayerView;
            playerView.videoView.requestFocus();
            HyprMXLog.d("Resume video to " + progress);
            // A positive position means playback has already begun, so start continues from there;
            // otherwise the stored progress is applied once the video is prepared.
            if (playerView.videoView.getCurrentPosition() > 0) {
                HyprMXLog.d("Resuming video");
                playerView.videoView.start();
            } else {
                // Seek to the stored progress once the video is prepared
                playerView.videoView.setOnPreparedListener(new VideoSeekOnPreparedListener(playerView, progress));
            }
            // The new job is stored so the next onPause can cancel it.
            playerPresenter.job = BuildersKt.launch(playerPresenter, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> CountdownCoroutineKt.countdownCoroutine(playerPresenter, coroutineScope, continuation));
        }
    }

    @Override
    public void onViewCreated(@NotNull View fragmentView, @Nullable Bundle bundle) {
        VideoPlayerViewImpl playerView = (VideoPlayerViewImpl) this.videoPlayerView;
        Context context = fragmentView.getContext();
        // The application context is stored, not the fragment view's context.
        playerView.context = context.getApplicationContext();
        playerView.videoView = (VideoView) fragmentView.findViewById(R.id.hyprmx_video_view);
        playerView.container = (ViewGroup) fragmentView.findViewById(R.id.hyprmx_video_player_fragment_view);
        RelativeLayout.LayoutParams params = VideoController2.createBottomCenterLayoutParams(playerView.context);
        // An overlay that already exists only gets new params; otherwise a hidden overlay is
        // created and added to the container.
        RelativeLayout overlay = playerView.overlayLayout;
        if (overlay != null) {
            overlay.setLayoutParams(params);
        } else {
            // Create the overlay hidden and attach it to the container
            playerView.overlayLayout = new VideoController2(playerView.context, true);
            playerView.overlayLayout.setVisibility(View.INVISIBLE);
            ViewGroup container = playerView.container;
            if (container != null) {
                container.addView(playerView.overlayLayout, params);
            }
        }
        ViewGroup container = playerView.container;
        if (container != null) {
            container.setOnClickListener(new VideoClickListener(playerView));
        }
        playerView.videoView.setOnCompletionListener(new VideoCompletionListener(playerView));
        playerView.videoView.setOnErrorListener(new VideoErrorListener(playerView));
        VideoController2 overlayLayout = playerView.overlayLayout;
        if (overlayLayout != null) {
            overlayLayout.setCloseButtonOnClickListener(new VideoCloseClickListener(playerView));
        }
        // ViewCreated is offered only after every listener is attached.
        playerView.viewStateChannel.offer(VideoPlayerViewState.ViewCreated.INSTANCE);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.hyprmx_video_player, container, false);
        return view;
    }

    public VideoPlayerFragment(@NotNull VideoPlayerView videoPlayerView, @NotNull VideoPlayerPresenter presenter, @NotNull CoroutineScope scope) {
        super();
        this.videoPlayerView = videoPlayerView;
        this.presenter = presenter;
        this.scope = scope;
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
