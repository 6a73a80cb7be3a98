/*
 * Top-level helpers and extensions: logging that goes both to logcat and a remote log task, a
 * small JSON file cache in the app cache's "instrument" folder with an upload request, certificate
 * pinning checks, file hashing, VAST XML parsing, and queries on context, view and activity state.
 * The cache helpers all resolve their folder through getInstrumentDir, so each needs the SDK
 * initialized and the folder creatable first. The error loggers turn throwables into text with
 * stackTraceToString before sending. Many helpers absorb failures and return null, false, "" or -1
 * instead of throwing.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.sort.puzzle.R
import com.lorrafen.unity.UnityPlugin
import com.explorestack.iab.vast.VastLog
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.unity3d.player.UnityPlayer
import app.ads.vast.core.parser.VastModel
import app.ads.vast.core.parser.XmlUtils
import app.sdk.SdkConfig
import app.sdk.internal.network.http.HttpRequestBody
import app.sdk.internal.network.http.HttpRequestBuilder
import app.sdk.internal.network.http.HttpResponse
import app.sdk.internal.network.config.HttpDefaults
import app.logging2.BufferedTextWriter
import app.logging2.LimitedTextWriter
import app.logging2.LogConfig
import app.logging2.LogEntry
import app.logging2.RemoteLogTask
import app.logging2.StringBuilderBuffer
import app.logging2.WriterAdapter
import app.pagecache.FileDeleter
import app.lifecycle.appstate.ApplicationStateSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.PrintWriter
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

fun observeForeground(source: ApplicationStateSource, ignoreFirst: Boolean = false) = source.observeForeground(ignoreFirst)

@Throws(ClassNotFoundException::class, NoClassDefFoundError::class)
fun sendUnityMessage(objectName:String, methodName:String, message:String) {
    // With the worker-thread flag on, the message is sent on the computation scheduler and any
    // error is swallowed by onErrorComplete. Otherwise it runs on the caller's thread, and
    // exceptions reach the caller.
    if (UnityPlugin.workerThreadEnabled) {
        Completable.fromAction(Action {
            UnityPlayer.UnitySendMessage(objectName, methodName, message)
        })
            .subscribeOn(Schedulers.computation())
            .doOnError { it.message }
            .onErrorComplete()
            .subscribe()
    } else {
        UnityPlayer.UnitySendMessage(objectName, methodName, message)
    }
}

fun Context.debug(): Boolean {
    // Reads the debuggable flag from the installed application info, so it reflects the build, not
    // any runtime setting.
    return (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

fun logError(tag:String, message: String) {
    // A remote entry is always sent, whatever LogConfig says; only the logcat line depends on
    // LogConfig.isEnabled().
    val entry = LogEntry()
    entry.message = "$tag: $message"
    RemoteLogTask(entry).execute(entry)
    if (LogConfig.isEnabled()) Log.e(tag, message)
}

fun logDebug(tag:String, message: String, tr: Throwable?) {
    // Local only: unlike the error loggers, nothing is sent remotely.
    if (LogConfig.isEnabled()) Log.d(tag, message, tr)
}

fun logErrorWithThrowable(tag:String, message: String, tr: Throwable?) {
    val entry = LogEntry()
    // The stack trace text is appended directly after the message, and it is empty when tr is
    // null.
    entry.message = "$tag: $message" + stackTraceToString(tr)
    RemoteLogTask(entry).execute(entry)
    if (LogConfig.isEnabled()) Log.e(tag, message, tr)
}


fun Context.versionName(): String {
    return try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        "unknown"
    }
}

@Throws(Exception::class)
fun verifyPinnedCertificate(connection: HttpsURLConnection, pins: Set<String>?, publicPins: Set<String>?) {
    try {
        // Each certificate in the chain is tried in turn. The first one whose SHA-1 of the full
        // encoding is in pins, or whose SHA-1 of the public key is in publicPins, ends the check
        // successfully. A null set never matches. The connection must already be connected, or
        // serverCertificates throws.
        connection.serverCertificates.forEach { serverCertificate ->
            val encodedCert = (serverCertificate as X509Certificate).encoded
            val digest = MessageDigest.getInstance("SHA-1")
            digest.reset()
            // Base64.DEFAULT wraps lines and ends with a line break, so the entries in pins must
            // be encoded the same way to compare equal.
            val pin = Base64.encodeToString(digest.digest(encodedCert), Base64.DEFAULT)
            if (pins?.contains(pin) == true) {
                return
            }

            val pubKey = serverCertificate.publicKey.encoded
            val pubKeyDigest = MessageDigest.getInstance("SHA-1")
            pubKeyDigest.reset()
            val pubKeyPin = Base64.encodeToString(pubKeyDigest.digest(pubKey), Base64.DEFAULT)
            if (publicPins?.contains(pubKeyPin) == true) {
                return
            }

        }
        // Reached only when no certificate matched either set, including an empty chain.
        throw CertificateException("Unable to find valid certificate or public key.")
    } catch (e: Exception) {
        throw e
    }
}

/*
Returns null if the file can't be read or parsed.
 */
fun readInstrumentJson(file: String?, removeIfError: Boolean): JSONObject? {
    // Also returns null when the folder can't be made or file is null. With removeIfError, a file
    // that fails to read or parse is deleted so it isn't retried.
    val instrumentDir: File = getInstrumentDir() ?: return null
    file ?: return null
    val instrumentFile = File(instrumentDir, file)
    return try {
        val strJson = Utility.readStreamToString(FileInputStream(instrumentFile))
        JSONObject(strJson)
    } catch (e: Exception) {
        if (removeIfError) deleteCacheFile(file)
        null
    }
}

fun writeCacheFile(fileName: String?, message: String?) {
    val dir = getInstrumentDir() ?: return
    fileName ?: return
    message ?: return
    val f = File(dir, fileName)
    // Overwrites any existing file with the UTF-8 bytes of message. Write failures are silently
    // ignored.
    try {
        val fOut = FileOutputStream(f)
        fOut.write(message.toByteArray())
        fOut.close()
    } catch (e: Exception) {
    }
}

fun deleteCacheFile(fileName: String?): Boolean {
    val dir: File = getInstrumentDir() ?: return false
    fileName ?: return false
    val f = File(dir, fileName)
    // False when the folder is unavailable, the name is null, or the file doesn't exist.
    return f.delete()
}

fun postInstrumentsRequest(key: String, jsonArray: JSONArray, callback: GraphRequest.Callback) {
    // An empty array sends nothing, so callback is never called in that case.
    if (jsonArray.length() == 0) return
    val body = JSONObject()
    try {
        // The array goes in as a JSON string value under key, not as a nested array.
        body.put(key, jsonArray.toString())
    } catch (e: JSONException) {
        return
    }
    Validate.sdkInitialized()
    val request = GraphRequest.newPostRequest(null,
            String.format("%s/instruments", SdkConfig.appId), body, callback)
    request.executeAsync()
}

fun getInstrumentDir(): File? {
    Validate.sdkInitialized()
    val cache = SdkConfig.appContext.cacheDir
    val dir = File(cache, "instrument")
    // The folder is created on first use. Null means it neither existed nor could be created.
    return if (dir.exists() || dir.mkdirs()) {
        dir
    } else {
        null
    }
}

fun Context.isApplicationInstalled(packageName: String): Boolean {
    return try {
        // Any NameNotFoundException counts as not installed. On newer Android, that includes
        // packages hidden from this app by package-visibility rules.
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.openLink(link: String): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    // NEW_TASK lets this start from a non-activity context. The resolve check avoids
    // ActivityNotFoundException and returns false instead.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.data= Uri.parse(link)
    return if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
        true
    } else {
        false
    }
}

fun Context.getAdvertisingInfo(): AdvertisingIdClient.Info? {
    return try {
        // The call blocks and fails on the main thread. That failure, like the Play Services ones,
        // is logged remotely and gives null.
        AdvertisingIdClient.getAdvertisingIdInfo(this)
    } catch (ex: GooglePlayServicesNotAvailableException) {
        logErrorWithThrowable("Utils", "Failed to get AdvertisingIdClient: ", ex)
        null
    } catch (ex: GooglePlayServicesRepairableException) {
        logErrorWithThrowable("Utils", "Failed to get AdvertisingIdClient: ", ex)
        null
    } catch (ex: Exception) {
        logErrorWithThrowable("Utils", "Failed to get AdvertisingIdClient: ", ex)
        null
    }
}

fun isNotNullOrEmpty(text: CharSequence?): Boolean = text != null && text.isNotEmpty()

fun isNotNullOrEmptyText(text: CharSequence?): Boolean = text?.isNotEmpty() ?: false


@Throws(Exception::class)
fun fileMd5(filePath: String): String {
    // Reads in 1024-byte chunks until read returns -1. Zero-length reads add nothing to the hash.
    return BufferedInputStream(FileInputStream(File(filePath)), 1024).use {
        val stream = it
        val hash: MessageDigest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(1024)
        var read: Int
        do {
            read = stream.read(buffer)
            if (read > 0) {
                hash.update(buffer, 0, read)
            }
        } while (read != -1)
        // The hex string is padded with leading zeros to the full 32 characters.
        BigInteger(1, hash.digest()).toString(16).padStart(32, '0')
    }
}

@Throws(Exception::class)
fun parseVastFromStream(inputStream: InputStream?): VastModel? {
    if (inputStream == null) {
        throw Exception()
    }
    // Namespace processing is off, so tag names are compared as written in the document.
    val pullParser = Xml.newPullParser()
    pullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)
    pullParser.setInput(inputStream, null)
    var event = pullParser.next()
    if (event == XmlPullParser.END_DOCUMENT) {
        throw Exception()
    }
    do {
        // Scans only until the first end tag or document end. A VAST element after those gives
        // null rather than a model.
        if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
            break
        }
        if (event == XmlPullParser.START_TAG) {
            if (XmlUtils.nameMatches(pullParser.name, "VAST")) {
                // The model is built from the parser positioned on the VAST start tag.
                return VastModel(pullParser)
            }
        }
        event = pullParser.next()
    } while (true)
    return null
}

@Throws(Exception::class)
fun parseVastString(vastString: String?): VastModel? {
    if (TextUtils.isEmpty(vastString)) {
        throw Exception()
    }
    var inputStream: InputStream? = null
    // Any parse failure is logged and replaced by a bare Exception, so callers only see that
    // parsing failed. A document without a VAST element still returns null.
    return try {
        inputStream = ByteArrayInputStream(vastString!!.toByteArray(Charset.defaultCharset()))
        parseVastFromStream(inputStream)
    } catch (e: Exception) {
        VastLog.b("VastXmlParser", e.message, e)
        throw Exception()
    } finally {
        try {
            inputStream?.close()
        } catch (e: Exception) {
            VastLog.b("VastXmlParser", e.message, e)
        }
    }
}

fun InputStream.readAndClose(charset: Charset = Charsets.UTF_8): String =
        bufferedReader(charset).use { it.readText() }

fun Context.prefs(name: String): SharedPreferences {
    return getSharedPreferences(name, Context.MODE_PRIVATE)
}

fun buildPostRequest(url: String, timeoutMs: Int, body: String): HttpResponse {
    // timeout is assigned twice; timeoutMs, set last, is the value the request keeps.
    val request = HttpRequestBuilder().apply {
        timeout = 30000
        headers = HttpDefaults.defaultHeaders
        pinnedHashes = HttpDefaults.defaultHashes
        timeout = timeoutMs
    }
    // The body is sent as UTF-8 form-encoded bytes.
    return request.send(HttpRequestBody(
            url,
            null,
            "application/x-www-form-urlencoded;charset=UTF-8",
            body.toByteArray(Charsets.UTF_8)
    ))
}

fun File.safeDeleteCompletable(): Completable {
    // Nothing happens until the Completable is subscribed; each subscription runs FileDeleter
    // again.
    return Completable.create(FileDeleter(this))
}

fun Activity.isActivityDead(): Boolean {
    return isDestroyed || isFinishing
}

fun Context.resolutionReal(): Point? =
        (getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
            Point().also {
                defaultDisplay.getRealSize(it)
            }
        }

fun Context.isTablet() = resources.getBoolean(R.bool.is_tablet)

fun stackTraceToString(ex: Throwable?): String {
    // Returns "" for a null throwable or if writing the trace fails.
    if (ex == null) return ""
    return try {
        val result = StringBuilderBuffer(null)
        val bufferedWriter: BufferedTextWriter = LimitedTextWriter(result, 100)
        ex.printStackTrace(PrintWriter(WriterAdapter(bufferedWriter)))
        // Flushing pushes any buffered text into result before it is read.
        bufferedWriter.flush()
        result.toString()
    } catch (e: Exception) {
        ""
    }
}

/**
 * Catches Error as well as Exception, so a missing Unity player class gives null instead of
 * crashing.
 */
fun getCurrentActivity(): Activity? = try {
    UnityPlayer.currentActivity
} catch (e: Error) {
    null
} catch (e: Exception) {
    null
}

fun Context.getMetaData(key: String?): String? {
    return try {
        val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val bundle = ai.metaData
        // When the app declares no meta-data, metaData is null; the exception is caught and gives
        // null.
        bundle.getString(key)
    } catch (e: Exception) {
        null
    }
}

fun Campaign.getNextShowSession(sessions: Int): Int {
    // Returns -1 unless interval, start and sessions are all positive.
    if (interval <= 0 || start <= 0 || sessions <= 0) {
        return -1
    }
    // Before start, the next show is start itself. Otherwise it is the next session of the form
    // start + k*interval that is strictly above the current one. For example, with start 3 and
    // interval 5: sessions 1 gives 3, sessions 3 gives 8, sessions 7 gives 8, and sessions 8 gives
    // 13.
    return if (sessions < start) {
        start
    } else {
        interval * ((sessions - start) / interval + 1) + start
    }
}

fun getSignatureHash(context: Context): String {
    try {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val signatures: Array<Signature> = info.signatures
        val builder = StringBuilder()
        val md = MessageDigest.getInstance("SHA1")
        for (signature in signatures) {
            md.update(signature.toByteArray())
            // digest() resets md, so each signature is hashed on its own. The Base64 pieces are
            // joined with ":", and each keeps the line break that DEFAULT adds.
            builder.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
            builder.append(":")
        }

        if (builder.isNotEmpty()) {
            // Drops the trailing ":" after the last signature.
            builder.setLength(builder.length - 1)
        }

        return builder.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        return ""
    } catch (e: NoSuchAlgorithmException) {
        return ""
    }
}

/**
 * Takes the view out of the layout, leaving its place empty.
 */
fun View.hideView() {
    // GONE removes the view from layout entirely, so it takes no space; INVISIBLE would keep its
    // space.
    visibility = View.GONE
}

fun View.removeFromParent(requestLayout: Boolean = true) {
    // Does nothing when there is no parent or it isn't a ViewGroup. removeViewInLayout skips the
    // layout request, for use while a layout pass is running.
    if (parent is ViewGroup) {
        if (requestLayout)
            (parent as ViewGroup).removeView(this)
        else
            (parent as ViewGroup).removeViewInLayout(this)
    }
}

/**
 * Whether a fragment can be shown on this activity, checked on the main thread.
 */
fun FragmentActivity.isAllowedToShowFragment(): Single<Boolean> =
        Single.fromCallable { checkStateOk() }.subscribeOn(AndroidSchedulers.mainThread())

/**
 * A fragment transaction committed after state is saved throws IllegalStateException, so all three
 * conditions must hold.
 */
fun FragmentActivity.checkStateOk(): Boolean =
        !isActivityDead()
                && !supportFragmentManager.isDestroyed
                && !supportFragmentManager.isStateSaved
