/*
 * Top-level helpers for an Open Measurement ad integration. Some guard an AdSession, throwing when
 * it is not started, is already finished, or gets invalid impression settings; others end a
 * session or register obstructions through a holder whose session may be null. A second group
 * decides how a WebView handles a URL. handleUrlOverride builds a browsable intent with
 * toThirdPartyAppIntent and asks isAppRegistered (directly or through canOpenUrl) whether to
 * launch it. isAppRegistered starts the activity itself when it finds a match, so it has a side
 * effect beyond the boolean it returns.
 */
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

import ad.measurement.session.AdSession as AdSessionHolder
import com.iab.omid.library.hyprmx.adsession.AdSession
import com.iab.omid.library.hyprmx.adsession.CreativeType
import com.iab.omid.library.hyprmx.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.hyprmx.adsession.ImpressionType
import com.iab.omid.library.hyprmx.adsession.Owner
import app.ad.controller.PageFinishRunnable
import app.ad.controller.TrackingWebViewClient
import app.ad.controller.ViewFinishRunnable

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

/**
 * The started check runs first, so a session that was never started reports "not started" rather
 * than "finished".
 */
internal fun requireActiveSession(session: AdSession) {
    if (!session.isStarted) {
        throw IllegalStateException("AdSession is not started")
    }
    if (session.isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
internal suspend fun injectIntoWebView(view: WebView, tag: String, script: String) {
    // WebView calls must run on the main thread; the caller suspends until injectScript returns.
    withContext(Dispatchers.Main) {
        injectScript(view, tag, script)
    }
}

/**
 * use closes the reader, and with it the stream, even when readText throws.
 */
internal fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String =
    bufferedReader(charset).use { it.readText() }


internal fun finishAdSession(holder: AdSessionHolder) {
    // The OM SDK ends the session once: it lets go of the view and obstructions, tells the verification scripts and,
    // after the last active session, stops its shared trackers.
    holder.adSession?.finish()
    // Clearing the reference makes a repeated call a no-op, since the safe call skips a null
    // session.
    holder.adSession = null
}

internal fun requireNotFinished(session: AdSession) {
    if (session.isFinished) {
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

    // True means the WebView must not load url itself. Example: an intent URL with no matching app
    // and a browser_fallback_url that no app handles but isValidUrl accepts is loaded in this
    // view, and the function returns true. A URL with no fallback is left to the WebView only when
    // isValidUrl accepts it.
    return (when {
        isAppRegistered(context, intent) -> {
            view.post(PageFinishRunnable(listener, view))
            true
        }

        intent.hasExtra("browser_fallback_url") -> {
            // hasExtra above guarantees the key is present.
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
    // An activity qualifies when one of its filter schemes equals the intent's data scheme and is
    // not http, https, about or javascript (ignoring case). It also qualifies when its filter
    // declares any authority; elvis binds tighter than ||, so a filter with no schemes can still
    // match this way.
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
        // Callers asking only whether an app exists, such as canOpenUrl, also launch it here.
        context.startActivity(intent)
        true
    } else {
        false
    }
}

/**
 * Returns the first failing check in order (detached, then visibility, then zero alpha), or null
 * when all pass.
 */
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

/**
 * Division by the float density truncates toward zero: 100 px at density 2.625 gives 38.09, then
 * 38. A null context throws.
 */
internal fun pxToDp(px: Int, context: Context?) =
    (px / context!!.applicationContext.resources.displayMetrics.density).toInt()

internal fun canOpenUrl(context: Context, url: String) =
    isAppRegistered(context, url.toThirdPartyAppIntent())

internal fun String.toThirdPartyAppIntent(): Intent =
    Intent.parseUri(
        this,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, android-app: URIs are parsed as well as intent: URIs.
            Intent.URI_INTENT_SCHEME or Intent.URI_ANDROID_APP_SCHEME
        } else {
            Intent.URI_INTENT_SCHEME
        }
    ).apply {
        // NEW_TASK lets startActivity run from a Context that is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Web content may start only browsable activities, never a component or selector it names.
        addCategory(Intent.CATEGORY_BROWSABLE)
        setComponent(null)
        setSelector(null)
    }

internal fun requireNotEmpty(string: String?, message: String?) {
    if (TextUtils.isEmpty(string)) {
        throw IllegalArgumentException(message)
    }
}

/**
 * JSONObject.isNull is also true for a missing key, so both absent and JSON null give null.
 */
internal fun JSONObject.getStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)

internal fun addFriendlyObstruction(
    sessionHolder: AdSessionHolder,
    friendlyObstruction: View,
    purpose: FriendlyObstructionPurpose,
) {
    try {
        val adSession = sessionHolder.adSession
        // A missing session is skipped silently; an IllegalArgumentException from the OM SDK is
        // logged, not rethrown.
        if (null != adSession) {
            adSession.addFriendlyObstruction(friendlyObstruction, purpose, null)
        }
    } catch (e: IllegalArgumentException) {
        HyprMXLog.e(
            createLogBuilder("Error registering obstruction with error msg - ")
                .append(e.localizedMessage).toString()
        )
    }
}

internal fun validateImpression(
    impressionOwner: Owner,
    creativeType: CreativeType,
    impressionType: ImpressionType,
) {
    // NONE is always rejected. A NATIVE owner may not use DEFINED_BY_JAVASCRIPT for either the
    // creative or the impression type; a JAVASCRIPT owner accepts any combination.
    if (impressionOwner == Owner.NONE) throw IllegalArgumentException("Impression owner is none")
    if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && impressionOwner == Owner.NATIVE) {
        throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
    }
    if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && impressionOwner == Owner.NATIVE) {
        throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
    }
}

/**
 * The argument checked is objName; name becomes the exception message.
 */
internal fun checkNotNull(objName: Any?, name: String?) {
    if (objName == null) {
        throw IllegalArgumentException(name)
    }
}

/**
 * Logs under the tag OMIDLIB with the exception's stack trace.
 */
internal inline fun logError(message: String, exception: Exception) {
    Log.e("OMIDLIB", message, exception)
}

internal fun buildThreadViolationMessage(message: String?): String {
    var methodName: String? = null
    var className: String? = null
    var line = -1

    val thread: Thread = Thread.currentThread()
    val elements = thread.stackTrace
    // The frame at index 4 is reported as the caller. With four or fewer frames, the message shows
    // null names and line -1.
    if (elements.size > 4) {
        methodName = elements[4].methodName
        className = elements[4].className
        line = elements[4].lineNumber
    }
    // message fills the slot for the required thread, and the current thread's name fills the slot
    // for the actual one.
    return java.lang.String.format(
        "Method %s must called on the %s Thread. But was calling on the %s thread. Class: %s, line: %d",
        methodName, message, Thread.currentThread().getName(), className, line
    )
}
