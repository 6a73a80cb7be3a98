// Stand-in for the offer SDK's web-traffic viewer controller (the outside offer SDK is not rebuilt here): the members the project calls.
package com.hyprmx.android.sdk.activity

import ad.requirements.ViewingCompletion
import ad.requirements.ViewingConfig
import ad.requirements.WebTrafficAd
import analytics.event.BridgeEventListener
import analytics.event.CloseActionHandler
import analytics.event.DefaultAdProgressTracking
import analytics.event.LoadResult
import analytics.event.OfferCompletionResult
import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.ad.controller.SafeWebView
import app.ad.controller.TrackingWebViewClient
import app.ad.controller.TrafficTrampolineCoroutine
import app.ad.controller.unknownCloseCoroutine
import app.dialog.AdDialogDismissListener
import app.dialog.AdDialogPresenter
import app.dialog.AlertDialogViewImpl
import app.dialog.JsAlertButtonListener
import app.dialog.JsAlertPresenterImpl
import app.dialog.WebViewPresenter
import app.jsbridge.JsBridge
import app.jsbridge.JsBridgeDelegate
import app.omid.util.parseColor
import app.storage.core.AdSession
import app.tracking.ViewabilityEntry
import app.viewcontroller.coroutines.OfferCompletionCoroutine
import app.viewcontroller.coroutines.WebTrafficCloseCoroutine
import app.viewcontroller.coroutines.skipThankYouPage
import app.viewcontroller.coroutines.webTrafficJob
import app.webview.header.NavigationPresenter
import app.webview.header.WebTrafficHeaderLayout
import app.webview.header.WebTrafficHeaderPresenter
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * session is the offer's module (null only in a controller built by hand), activity the viewer that hosts it.
 * The page's script calls reach it as a [JsBridge] through the web view's "AndroidOfferViewerJavascriptInterface".
 */
open class HyprMXWebTrafficViewController(
    val trampolineChannel: ReceiveChannel<ViewabilityEntry>,
    v: WebView,
    private val session: AdSession? = null,
    private val activity: Activity? = null,
) : HyprMXBaseViewController(v), TrackingWebViewClient.NavigationTag, JsBridge, AdDialogPresenter,
    CoroutineScope by MainScope() {
    var isPageClosed = false

    /** Set while the offer page must lose the app's script interface once it navigates over plain http. */
    @JvmField
    var U = false

    val threadAssert: ThreadAssert get() = session!!.threadAssert
    val eventController: BridgeEventListener get() = session!!.eventController
    val clientErrorController: ClientErrorControllerIf get() = session!!.errorCaptureController
    val clientErrorReporter: ClientErrorControllerIf get() = clientErrorController
    val userId: String get() = session!!.userId
    val closeActionHandler: CloseActionHandler get() = session!!.adProgressTracking

    /** The viewing of the offer, from the core's trampoline. */
    var viewingConfig: ViewingConfig? = null
    var webTrafficJson: String? = null
    var webTrafficStarted = false
    var webTrafficObject: ViewingCompletion? = null
    var webTrafficUrl: String? = null

    /** The page shown, counted from 0. */
    var headerState = 0
    lateinit var webTrafficHeaderPresenter: WebTrafficHeaderPresenter
    var isAdCompleted = false
    var closeAfterCompletion = false
    var dialogShown = false

    /** The view the activity shows: the header above the web view. */
    override var view: View = v

    constructor(activity: Activity, session: AdSession) :
        this(session.trampolineChannel, SafeWebView(activity, session.ad.userAgent), session, activity) {
        val ad = session.ad as WebTrafficAd
        val header = WebTrafficHeaderLayout(activity)
        webTrafficHeaderPresenter = WebTrafficHeaderPresenter(ad.webTrafficHeader, header, ad.isClosable, object : NavigationPresenter {})
        header.closeButton.setOnClickListener { didTapClose() }
        view = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(v, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        v.addJavascriptInterface(JsBridgeDelegate(this), "AndroidOfferViewerJavascriptInterface")
        session.webviewClient.navigationTag = this
        v.webViewClient = session.webviewClient
        launch { TrafficTrampolineCoroutine(this@HyprMXWebTrafficViewController).invoke() }
        v.postUrl(ad.catalogFrameUrl, session.catalogFrameParams.toByteArray())
    }

    open fun handleTrampoline(entry: ViewabilityEntry) {
        if (entry is ViewabilityEntry.TrackingReady) viewingConfig = entry.trampoline
    }

    /** Marks the page shown in the header's page indicator. */
    fun updateHeader(page: Int) {
        webTrafficHeaderPresenter.webTrafficHeaderView.setPageCountState(
            page, webTrafficHeaderPresenter.headerUIModel.pageIndicatorSelectedColor.parseColor()
        )
    }

    /** The answer to the offer completion request; a failed load is an error of the same code and message. */
    fun offerCompletion(result: LoadResult) {
        handleOfferCompletionResult(
            if (result is LoadResult.Failure) OfferCompletionResult.Error(result.errorCode, result.message)
            else result as OfferCompletionResult
        )
    }

    fun handleOfferCompletionResult(result: OfferCompletionResult) {
        launch { OfferCompletionCoroutine(result) }
    }

    /** The header's close button. */
    fun didTapClose() {
        launch { WebTrafficCloseCoroutine() }
    }

    fun onAdClosed(action: AdClosedAction) {
        launch { closeAd(action) }
    }

    open suspend fun closeAd(action: AdClosedAction) {
        (session?.adProgressTracking as? DefaultAdProgressTracking)?.updateAdClosedAction(action)
        close()
    }

    /** Closes the viewer and tells the presentation whether the offer was completed. */
    fun close() {
        isPageClosed = true
        session?.activityResultListener?.onAdDismissed(isAdCompleted)
        activity?.finish()
    }

    override fun startWebtraffic(webTrafficJsonString: String) {
        webTrafficJson = webTrafficJsonString
        launch {
            webTrafficJob(closeActionHandler)
            webTrafficObject?.urls?.firstOrNull()?.let { v.loadUrl(it.url) }
        }
    }

    /**
     * Shows the page's alert. The JSON is read as {"title", "message", "buttons": [{"title", "script"}]}: the plainest
     * reading of the names the presenter holds (each button's script, keyed by its title); the tree gives no sample.
     */
    override fun presentDialog(presentDialogJsonString: String) {
        launch {
            val json = JSONObject(presentDialogJsonString)
            val dialogView = AlertDialogViewImpl()
            val presenter = JsAlertPresenterImpl(dialogView, WebViewPresenter { v.evaluateJavascript(it, null) }, this@HyprMXWebTrafficViewController)
            val builder = AlertDialog.Builder(activity).setTitle(json.optString("title")).setMessage(json.optString("message"))
            val buttons = json.optJSONArray("buttons")
            for (i in 0 until minOf(buttons?.length() ?: 0, 3)) {
                val button = buttons!!.getJSONObject(i)
                val name = button.getString("title")
                presenter.jsValues[name] = button.optString("script")
                val listener = JsAlertButtonListener(name, dialogView)
                when (i) {
                    0 -> builder.setPositiveButton(name, listener)
                    1 -> builder.setNegativeButton(name, listener)
                    else -> builder.setNeutralButton(name, listener)
                }
            }
            builder.setOnDismissListener(AdDialogDismissListener(dialogView))
            dialogView.dialog = builder.show()
            onPresented()
        }
    }

    override fun onPresented() {
        dialogShown = true
    }

    override fun onDismissed() {
        dialogShown = false
    }

    override fun abort(context: String) {
        launch { close() }
    }

    override fun adDidComplete() {
        launch { skipThankYouPage() }
    }

    override fun closeAd() {
        launch { unknownCloseCoroutine(this@HyprMXWebTrafficViewController) }
    }

    override fun payoutComplete() {
        launch { (session?.adProgressTracking as? DefaultAdProgressTracking)?.updateAdProgressState(AdProgressState.PAYOUT_COMPLETE) }
    }

    override fun setClosable(closable: Boolean) {
        launch {
            val header = webTrafficHeaderPresenter.webTrafficHeaderView
            if (closable) header.enableCloseButton() else header.disableCloseButton()
        }
    }

    override fun pageReady() {}

    override fun endOMSession() {}

    override fun startOMSession(sessionData: String) {}

    override fun setRecoveryPostParameters(params: String) {}

    override fun setTrampoline(trampoline: String) {}
}
