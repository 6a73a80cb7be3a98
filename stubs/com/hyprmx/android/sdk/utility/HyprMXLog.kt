// Stand-in for the offer SDK's logger (the outside offer SDK is not rebuilt here): messages go to
// logcat when logging is on, and the last ones are kept for error reports.
package com.hyprmx.android.sdk.utility

import android.content.Context
import android.util.Log

object HyprMXLog {
    private const val TAG = "HyprMX"
    private const val KEPT = 100
    private val messages = ArrayDeque<String>()

    @Volatile
    private var enabled = false

    @JvmStatic
    fun setAllLoggingEnabled(context: Context, enableAllLogs: Boolean) {
        enabled = enableAllLogs
    }

    @JvmStatic
    fun getLoggedMessages(): String = synchronized(messages) { messages.joinToString("\n") }

    @JvmStatic
    fun v(message: String?) = log(Log.VERBOSE, message, null)

    @JvmStatic
    fun d(message: String?) = log(Log.DEBUG, message, null)

    @JvmStatic
    fun i(message: String?) = log(Log.INFO, message, null)

    @JvmStatic
    fun w(message: String?) = log(Log.WARN, message, null)

    @JvmStatic
    @JvmOverloads
    fun e(message: String?, throwable: Throwable? = null) = log(Log.ERROR, message, throwable)

    @JvmStatic
    fun e(throwable: Throwable) = log(Log.ERROR, throwable.message, throwable)

    fun longDebugLog(tag: String, message: String) {
        if (enabled) message.chunked(4000).forEach { Log.d(tag, it) }
    }

    private fun log(priority: Int, message: String?, throwable: Throwable?) {
        val text = message.orEmpty()
        synchronized(messages) {
            messages.addLast(text)
            if (messages.size > KEPT) messages.removeFirst()
        }
        if (enabled || priority >= Log.ERROR) {
            Log.println(priority, TAG, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
