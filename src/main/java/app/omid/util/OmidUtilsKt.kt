@file:JvmName("OmidUtilsKt")
@file:JvmMultifileClass

package app.omid.util

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView

import app.cache.preload.AdCacheStore
import app.cache.preload.MediaAssetSource
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import app.ads.sdk.core.measurement.AdSessionHolder
import analytics.event.CloseActionHandler
import analytics.event.DefaultAdProgressTracking
import app.ads.sdk.core.preload.VastCache
import app.ads.sdk.core.preload.VastCacheImpl
import app.ads.sdk.core.utility.BroadcastConnectivity
import app.ads.sdk.core.utility.ConnectivityMonitor
import app.ads.sdk.core.utility.ConnectivityMonitorImpl
import app.ads.sdk.core.utility.NetworkCallbackConnectivity
import app.ad.controller.PageFinishRunnable
import app.ad.controller.TrackingWebViewClient
import app.ad.controller.ViewFinishRunnable

import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.utility.HyprMXLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

internal fun requireActiveSession(session: q.c.a.a.a.d.l) {
    if (!session.f) {
        throw IllegalStateException("AdSession is not started")
    }
    if (session.g_3) {
        throw IllegalStateException("AdSession is finished")
    }
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal suspend fun injectIntoWebView(view: WebView, tag: String, script: String) {
    withContext(Dispatchers.Main) {
        injectScript(view, tag, script)
    }
}

internal fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String =
    bufferedReader(charset).use { it.readText() }


internal fun finishAdSession(holder: AdSessionHolder) {
    (holder.adSession as q.c.a.a.a.d.l?)?.let { adSession ->
        if (!adSession.g_3) {
            adSession.d.clear()
            if (!adSession.g_3) {
                adSession.c_3.clear()
            }
            adSession.g_3 = true
            q.c.a.a.a.e.g.b(adSession.e.f(), "finishSession")
            val sessionRegistry = q.c.a.a.a.e.a.c
            val hadActive = sessionRegistry.a()
            sessionRegistry.a.remove(adSession)
            sessionRegistry.b.remove(adSession)
            // Tear down the shared trackers once the last active session is gone
            if (hadActive && !sessionRegistry.a()) {
                val sessionManager = q.c.a.a.a.e.h.a()
                val scheduler = q.c.a.a.a.k.b.g
                val handler = q.c.a.a.a.k.b.i
                if (handler != null) {
                    handler.removeCallbacks(q.c.a.a.a.k.b.k_3)
                    q.c.a.a.a.k.b.i = null
                }
                scheduler.a_4.clear()
                q.c.a.a.a.k.b.h.post(q.c.a.a.a.k.a(scheduler))
                val receiverState = q.c.a.a.a.e.c.f
                val receiverContext = receiverState.a_4
                if (receiverContext != null) {
                    val receiver = receiverState.b_4
                    if (receiver != null) {
                        receiverContext.unregisterReceiver(receiver)
                        receiverState.b_4 = null
                    }
                }
                receiverState.c = false
                receiverState.d = false
                receiverState.e = null
                val contentObserver = sessionManager.d
                contentObserver.a_4.contentResolver.unregisterContentObserver(contentObserver)
            }
            adSession.e.e()
            adSession.e = null
        }
    }
    holder.adSession = null
}

internal fun requireNotFinished(session: q.c.a.a.a.d.l) {
    if (session.g_3) {
        throw IllegalStateException("AdSession is finished")
    }
}

internal fun handleUrlOverride(
    listener: TrackingWebViewClient.WebViewListener,
    view: WebView,
    url: String,
): Boolean {
    val context = view.context
    val intent = url.toThirdPartyAppIntent()

    return (when {
        isAppRegistered(context, intent) -> {
            view.post(PageFinishRunnable(listener, view))
            true
        }

        intent.hasExtra("browser_fallback_url") -> {
            val extra = intent.getStringExtra("browser_fallback_url")!!
            when {
                canOpenUrl(context, extra) -> {
                    view.post(ViewFinishRunnable(listener, view))
                    true
                }

                extra.isValidUrl() -> {
                    view.loadUrl(extra)
                    true
                }

                else -> true
            }
        }

        else -> !url.isValidUrl()
    }).also {
        HyprMXLog.d("shouldOverrideUrlLoading(url: $url) = $it ")
    }
}

internal fun isAppRegistered(context: Context, intent: Intent): Boolean {
    val resolveInfos = context.packageManager
        .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
    val activityExists = resolveInfos.any { info ->
        info.filter.schemesIterator()?.asSequence()?.any {
            listOf("http", "https", "about", "javascript")
                .all { filteredSchem -> !it.equals(filteredSchem, true) } &&
                    intent.data?.scheme == it
        } ?: false
                || info.filter.authoritiesIterator() != null
    }

    return if (activityExists) {
        HyprMXLog.d("Starting Activity for intent $intent")
        context.startActivity(intent)
        true
    } else {
        false
    }
}

internal fun getNotVisibleReason(view: View) = when {
    !view.isAttachedToWindow -> "notAttached"
    view.visibility != View.VISIBLE -> {
        when (view.visibility) {
            View.INVISIBLE -> "viewInvisible"
            View.GONE -> "viewGone"
            else -> "viewNotVisible"
        }
    }

    view.alpha == 0f -> "viewAlphaZero"
    else -> null
}

internal fun pxToDp(px: Int, context: Context?) =
    (px / context!!.applicationContext.resources.displayMetrics.density).toInt()

internal fun canOpenUrl(context: Context, url: String) =
    isAppRegistered(context, url.toThirdPartyAppIntent())

internal fun String.toThirdPartyAppIntent(): Intent =
    Intent.parseUri(
        this,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent.URI_INTENT_SCHEME or Intent.URI_ANDROID_APP_SCHEME
        } else {
            Intent.URI_INTENT_SCHEME
        }
    ).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

internal fun requireNotEmpty(string: String?, message: String?) {
    if (TextUtils.isEmpty(string)) {
        throw IllegalArgumentException(message)
    }
}

internal fun JSONObject.getStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)

internal fun addFriendlyObstruction(
    sessionHolder: AdSessionHolder,
    friendlyObstruction: View,
    purpose: q.c.a.a.a.d.g,
) {
    try {
        val adSession = sessionHolder.adSession
        if (null != adSession) {
            adSession.c(friendlyObstruction, purpose, null)
        }
    } catch (e: IllegalArgumentException) {
        HyprMXLog.e(
            createLogBuilder("Error registering obstruction with error msg - ")
                .append(e.localizedMessage).toString()
        )
    }
}

internal fun validateImpression(
    impressionOwner: q.c.a.a.a.d.i,
    creativeType: q.c.a.a.a.d.f,
    impressionType: q.c.a.a.a.d.h,
) {
    if (impressionOwner == q.c.a.a.a.d.i.NONE) throw IllegalArgumentException("Impression owner is none")
    if (creativeType == q.c.a.a.a.d.f.DEFINED_BY_JAVASCRIPT && impressionOwner == q.c.a.a.a.d.i.NATIVE) {
        throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
    }
    if (impressionType == q.c.a.a.a.d.h.DEFINED_BY_JAVASCRIPT && impressionOwner == q.c.a.a.a.d.i.NATIVE) {
        throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
    }
}

internal fun checkNotNull(objName: Any?, name: String?) {
    if (objName == null) {
        throw IllegalArgumentException(name)
    }
}

internal inline fun logError(message: String, exception: Exception) {
    Log.e("OMIDLIB", message, exception)
}

internal fun buildThreadViolationMessage(message: String?): String {
    var methodName: String? = null
    var className: String? = null
    var line = -1

    val thread: Thread = Thread.currentThread()
    val elements = thread.stackTrace
    if (elements.size > 4) {
        methodName = elements[4].methodName
        className = elements[4].className
        line = elements[4].lineNumber
    }
    return java.lang.String.format(
        "Method %s must called on the %s Thread. But was calling on the %s thread. Class: %s, line: %d",
        methodName, message, Thread.currentThread().getName(), className, line
    )
}
