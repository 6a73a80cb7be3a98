/*
 * Web-based campaign dialog. onCreateView inflates the layout, sets up the WebView and picks a
 * caching or plain client depending on whether the campaign has a cache state. The client
 * callbacks push page progress into pageState and show the close button on error. The same cache
 * state chooses the locked orientation, which is applied after the activity is created and on each
 * resume and released on pause. From API P on, the close button is moved below the display cutout
 * once the first layout is done.
 */
package lanvitec.campaign.view

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.graphics.BitmapFactory
import androidx.annotation.RequiresApi
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.ui.view.CircleCountdownView
import com.lorrafen.sort.puzzle.R
import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import app.util.removeFromParent
import lanvitec.campaign.view.webview.BlankPosterChromeClient
import lanvitec.campaign.view.webview.CachingWebViewClient
import lanvitec.campaign.view.webview.DefaultWebViewClient
import lanvitec.campaign.view.webview.WebViewCallback
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

internal abstract class WebCampaignDialog<CampaignT : Campaign> : FullscreenCampaignDialog<CampaignT>() {

    lateinit var buttonClose: CircleCountdownView
    var webView: WebView? = null
    private var savedOrientation: Int = 0
    // page states: 0 idle, 1 page started, 2 page finished
    val pageState: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Null when the campaign is not a CampaignInfo; the plain client and the current orientation
     * are used then.
     */
    private var orientationConfig: CampaignCacheState? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so orientationConfig is already filled in.
        lockOrientation()
    }

    /**
     * Example: LANDSCAPE gives SENSOR_LANDSCAPE; UNKNOWN or no config uses the current
     * configuration, and any value other than portrait locks to landscape.
     */
    private fun lockOrientation() {
        val orientation = orientationConfig?.orientation?.let { orientation ->
            when (orientation) {
                CampaignCacheState.Orientation.PORTRAIT -> Configuration.ORIENTATION_PORTRAIT
                CampaignCacheState.Orientation.LANDSCAPE -> Configuration.ORIENTATION_LANDSCAPE
                CampaignCacheState.Orientation.UNKNOWN -> resources.configuration.orientation
            }
        } ?: resources.configuration.orientation
        val activity = requireActivity()
        // Kept so onPause can put the activity's requested orientation back.
        savedOrientation = activity.requestedOrientation
        activity.requestedOrientation =
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.eb_cross_promo_web_dialog, container, false)

        // Needs presentationApi to be assigned already, which the host activity does before show.
        val campaignState = campaign.takeIf { it is CampaignInfo }
            ?.let { presentationApi.getCacheState(campaign as CampaignInfo) } //can be casted
        orientationConfig = campaignState

        buttonClose = view.findViewById(R.id.closeAction)

        val webView: WebView = view.findViewById(R.id.webview)
        webView.settings.apply {
            @Suppress("SetJavaScriptEnabled") javaScriptEnabled = true
            // LOAD_NO_CACHE skips the WebView HTTP cache; media may autoplay without a user
            // gesture.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mediaPlaybackRequiresUserGesture = false
        }
        webView.webChromeClient = BlankPosterChromeClient()
        val webViewCallback = object : WebViewCallback {
            override fun onPageStarted() {
                pageState.onNext(1)
            }

            override fun onPageFinished() {
                pageState.onNext(2)
            }

            // A failed load still leaves a way to close the dialog.
            override fun onError() {
                setupCloseButton()
            }
        }
        webView.webViewClient = orientationConfig?.let { campaignCache ->
            CachingWebViewClient(webView.context, webViewCallback, campaignCache)
        } ?: DefaultWebViewClient(webViewCallback) //no cache

        this.webView = webView
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detached from its parent before destroy; setting it to null makes later ?. calls skip
        // it.
        webView?.removeFromParent()
        webView?.destroy()
        webView = null
    }

    override fun onPause() {
        webView?.onPause()
        activity?.requestedOrientation = savedOrientation
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        lockOrientation()
    }

    /**
     * Shift close button down by the display cutout's safe top inset
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return // display cutout is available from API 28

        @RequiresApi(Build.VERSION_CODES.P)
        fun getShiftSize(): Single<Int> {
            // No root view yields 0, which PositiveSizeFilter then drops.
            val rootView = this.view ?: return Single.just(0)

            return Single
                .create(GlobalLayoutSource(rootView))
                .map(SafeInsetTopFunction(this))
        }
        // filter turns the Single into a Maybe that completes empty for a zero inset, so
        // TopMarginUpdater runs only for a positive inset.
        getShiftSize()
            .filter(PositiveSizeFilter)
            .doOnSuccess(TopMarginUpdater(this))
            .doOnError(ErrorIgnorer)
            .subscribe()
    }

    /**
     * Reached for non-rewarded campaigns, after a rewarded countdown and on page errors; a click
     * dismisses the dialog.
     */
    fun setupCloseButton() {
        val closeDrawableId = R.drawable.eb_cross_promo_ic_close_btn
        val bitmap = BitmapFactory.decodeResource(resources, closeDrawableId)
        buttonClose.setImage(bitmap)

        buttonClose.setOnClickListener { dismiss() }

        buttonClose.visibility = View.VISIBLE
    }
}
