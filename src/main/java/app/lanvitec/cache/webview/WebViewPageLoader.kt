/*
 * Owns one WebView and turns a campaign page load into a list of the URLs it requested.
 * setResolution creates and sizes the view, loadUrls runs UrlLoadEmitter against it, and dispose
 * destroys it. Both lifecycle calls run their work on the main thread and block the caller until
 * it is done.
 */
package app.lanvitec.cache.webview

import android.content.Context
import android.graphics.Point
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cache.callback.CacheException
import e.a.d.model.CampaignInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class WebViewPageLoader(
    val context: Context
) : PageLoader {

    /**
     * Null until setResolution runs and again after dispose; UrlLoadEmitter reads it when
     * subscribed.
     */
    var webView: WebView? = null

    override fun loadUrls(campaign: CampaignInfo): Single<List<String>> {
        // campaign.name is loaded as the page URL. Emissions are serialized, collected with an
        // initial capacity of 16 and de-duplicated in first-seen order. A load not finished within
        // 60 seconds fails with CacheException(ERROR_TIMEOUT); other errors pass through
        // unchanged.
        return Observable
            .create(UrlLoadEmitter(this, campaign.name))
            .serialize()
            .subscribeOn(AndroidSchedulers.mainThread())
            .toList(16)
            .map { it.distinct() }
            .timeout(60, TimeUnit.SECONDS)
            .onErrorResumeNext { error: Throwable ->
                when (error) {
                    is TimeoutException -> Single.error<List<String>>(CacheException(WebViewClient.ERROR_TIMEOUT))
                    else -> Single.error<List<String>>(error)
                }
            }
    }

    override fun setResolution(resolution: Point) {
        Completable
            .fromAction {
                val view = WebView(context)
                view.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                view.settings.javaScriptEnabled = true
                view.layout(0, 0, resolution.x, resolution.y)
                webView = view
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingAwait()
    }

    override fun dispose() {
        Completable
            .fromAction {
                webView?.destroy()
                webView = null
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingAwait()
    }

}
