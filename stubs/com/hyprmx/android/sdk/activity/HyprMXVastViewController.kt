// Stand-in for the offer SDK's video viewer controller (the outside offer SDK is not rebuilt here): plays the offer's video in the project's player and runs the project's video coroutines and listeners on it.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import analytics.event.BridgeEventListener
import app.ad.controller.SafeWebView
import app.ad.controller.TrackingWebViewClient
import app.ad.controller.VastVideoErrorListener
import app.cache.preload.AdCacheStore
import app.cache.preload.MediaAssetSource
import app.events.TrackingListener
import app.omid.util.optStringOrNull
import app.storage.core.AdSession
import app.tracking.VastTrackingListener
import app.vast.model.VastAd
import app.video.VideoPlayerFragment
import app.video.VideoPlayerPresenterImpl
import app.video.VideoPlayerViewImpl
import app.video.VideoPlayerViewState
import app.view.VideoPlayerView
import app.viewcontroller.coroutines.DurationUpdateCoroutine
import app.viewcontroller.coroutines.OmVerificationCoroutine
import app.viewcontroller.coroutines.VastClickThroughListener
import app.viewcontroller.coroutines.VastCloseClickListener
import app.viewcontroller.coroutines.VideoProgressCoroutine
import app.webview.navbar.ClosableNavWebView
import app.webview.navbar.LearnMoreButton
import app.webview.navbar.SkipController
import app.webview.navbar.VideoController2
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.network.NetworkController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The offer's VAST is the state the core committed to the ad's cache entry; q_3 is the viewer's activity (a
 * FragmentActivity, which shows [view]), k0 the event controller, S the viewing id of the offer's params.
 */
open class HyprMXVastViewController(
    @JvmField val q_3: Activity,
    session: AdSession,
    val webView: WebView = WebView(q_3),
    v: WebView = WebView(q_3),
) : HyprMXBaseViewController(v), CoroutineScope by MainScope() {
    val errorReporter: ClientErrorControllerIf = session.errorCaptureController
    val networkController: NetworkController = session.networkController
    private val presentation = session.activityResultListener

    @JvmField
    val k0: BridgeEventListener = session.eventController

    @JvmField
    val S: String? = runCatching { JSONObject(session.catalogFrameParams).optStringOrNull("viewing_id") }.getOrNull()

    val adId: String = session.ad.id
    val assetSource: MediaAssetSource = session.cacheController
    val adObject = (assetSource as AdCacheStore).getAdCacheEntity(adId)
    val vastAd: VastAd = VastAd.fromJson(adObject.getParameters())

    /** U: the video was closed, so click-throughs are ignored. */
    @JvmField
    var U = false

    /** The video failed to play; the ad was closed. */
    var videoFailed = false
    var isAdClosed = false

    val rootLayout: RelativeLayout = RelativeLayout(q_3)

    /** I: the player's frame; d_4: the in-app browser a click-through opens. */
    @JvmField
    var I: VideoPlayerView? = VideoPlayerView(q_3).apply { id = View.generateViewId() }

    @JvmField
    var d_4: ClosableNavWebView? = null

    val skipView: SkipController? = SkipController(q_3, (vastAd.linear.skipOffset * 1000).toInt(), session.threadAssert)
    private val learnMore = LearnMoreButton(q_3, session.threadAssert)

    private val viewStates = Channel<VideoPlayerViewState>(Channel.UNLIMITED)
    private val player = VideoPlayerViewImpl(viewStates)
    private val jobs = mutableListOf<Job>()

    /** The video's coroutines (time left and progress), which stop() ends. */
    val videoTimer = VideoTimer { jobs.forEach { it.cancel() } }

    /** n0: the video's tracking, reported to the project's VAST tracker (also [progressTracker]). */
    @JvmField
    val n0 = VideoTracking(VastTrackingListener(vastAd, networkController, session.threadAssert))
    val progressTracker: VideoTracking get() = n0

    val videoView: VideoView get() = player.videoView

    /** The video's controls bar, which shows its time left. */
    fun countdownView(): VideoController2 = player.overlayLayout

    fun K(): View = learnMore

    fun N(): View = player.overlayLayout

    override val view: View get() = rootLayout

    /** The viewer: the player plays the cached video, the skip countdown and learn-more lie over it. */
    init {
        rootLayout.addView(I, RelativeLayout.LayoutParams(-1, -1))
        rootLayout.addView(skipView, RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT) })
        rootLayout.addView(learnMore, RelativeLayout.LayoutParams(-2, -2))
        val presenter = VideoPlayerPresenterImpl(player, adObject.mediaAssetURL ?: vastAd.linear.mediaFile.value, viewStates, this)
        val fragments = (q_3 as FragmentActivity).supportFragmentManager
        fragments.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) = onPlayerShown()
        }, false)
        fragments.beginTransaction().add(I!!.id, VideoPlayerFragment(player, presenter, this)).commit()
        launch { OmVerificationCoroutine(vastAd.adVerifications.flatMap { ad -> ad.trackings.map { it.value } }) }
    }

    private fun onPlayerShown() {
        player.overlayLayout.closeButton.setOnClickListener(VastCloseClickListener(this))
        videoView.setOnErrorListener(VastVideoErrorListener(this))
        vastAd.linear.videoClicks.firstOrNull { it.name == "ClickThrough" }?.let {
            learnMore.visibility = View.VISIBLE
            learnMore.isClickable = true
            learnMore.setOnClickListener(VastClickThroughListener(it.value, this))
        }
        jobs += launch { DurationUpdateCoroutine() }
        jobs += launch { VideoProgressCoroutine() }
    }

    /** Stops the video and its coroutines. */
    fun P() {
        videoTimer.stop()
        player.pausePlayback()
    }

    /** Opens the in-app browser over the viewer. */
    fun G() {
        val browser = d_4 ?: ClosableNavWebView.FACTORY.invoke(q_3, this, SafeWebView(q_3, null), TrackingWebViewClient())
        if (browser.parent == null) rootLayout.addView(browser, ViewGroup.LayoutParams(-1, -1))
        d_4 = browser
    }

    /** The video ends ([completed] or closed): it stops, the viewer closes and tells the presentation. */
    fun S(completed: Boolean) {
        P()
        presentation.onAdDismissed(completed)
        q_3.finish()
    }

    /** Shows the offer's fallback page instead of the thank-you page. */
    open fun showFallback() {}

    /** Goes on after the thank-you page failed to load. */
    open fun O() {}

    fun onVideoFailed() {
        videoFailed = true
    }

    /** Closes the viewer and tells the presentation that the offer was not completed. */
    open suspend fun closeAd(action: AdClosedAction) {
        presentation.onAdDismissed(false)
        q_3.finish()
    }

    fun interface VideoTimer {
        fun stop()
    }

    /** Reports the position each new second, a close (h) and the pause a click-through makes (e). */
    class VideoTracking(private val listener: TrackingListener) {
        private var second = -1L

        fun trackProgress(duration: Int, position: Int) {
            if (position / 1000L != second) {
                second = position / 1000L
                listener.onProgress(second)
            }
        }

        fun e() = listener.onPause()

        fun h() = listener.onClose()
    }
}
